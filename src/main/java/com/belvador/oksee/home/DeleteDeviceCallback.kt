/*
 * Handles the result of a device deletion. Both callbacks first hide the pending toast, then show
 * a short Toast and write a log line, and only a successful delete asks the home view model to
 * reload its device list.
 */
package com.belvador.oksee.home

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.evlevio.smarthome.viewer.bean.config.DeviceBean
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.data.errorMessageMap
import com.belvador.oksee.toast.ToastState

class DeleteDeviceCallback(
    private val context: Context,
    private val toast: ToastState,
    private val deviceInfo: DeviceBean,
    private val homeViewModel: HomeScreenViewModel
) : IResultCallback {
    override fun onError(errorCode: Int) {
        toast.hide()
        // When errorMessageMap has no entry for the code, a generic message with the raw code
        // appended is shown instead.
        val errorMessage = errorMessageMap[errorCode] ?: "删除设备失败$errorCode"
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        Log.e("DeleteDevice", "删除设备失败，错误码: $errorCode")
    }

    override fun onSuccess() {
        toast.hide()
        Toast.makeText(context, "设备删除成功", Toast.LENGTH_SHORT).show()
        Log.e("DeleteDevice", "设备删除成功，组ID: ${deviceInfo.groupId}")

        homeViewModel.refreshDevices()
    }
}
