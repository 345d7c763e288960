/*
 * Shows a short toast for a device-transfer result: a fixed success message, or a failure message
 * that ends with the SDK error code.
 */
package com.belvador.oksee.home

import android.content.Context
import android.widget.Toast

import com.evlevio.smarthome.viewer.callback.IResultCallback

class TransferDeviceCallback(private val context: Context) : IResultCallback {
    override fun onSuccess() {
        Toast.makeText(context, "转移设备获取成功", Toast.LENGTH_SHORT).show()
    }

    override fun onError(errorCode: Int) {
        Toast.makeText(context, "获取失败，错误码: $errorCode", Toast.LENGTH_SHORT).show()
    }
}
