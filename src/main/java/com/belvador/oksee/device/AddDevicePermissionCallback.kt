/*
 * Reacts to the result of the permission request for adding a device. Once every permission is
 * granted and location is on, it launches a Bluetooth search in the given scope with the current
 * timeout and stores the job in jobState so it can be cancelled later. When the search ends, found
 * devices open the bottom sheet list and an empty result shows a failure toast. If location is
 * off, only the location dialog flag is raised; a permanent denial asks the view model for its
 * permission dialog.
 */
package com.belvador.oksee.device

import android.app.Activity
import android.util.Log
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.hjq.permissions.OnPermissionCallback
import com.belvador.oksee.net.NetConfigSource
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public class AddDevicePermissionCallback(

    private val scope: CoroutineScope,

    private val isLocationEnabledState: MutableState<Boolean>,

    private val showLocationPermissionDialogState: MutableState<Boolean>,

    private val viewModel: DeviceViewModel,

    private val activity: Activity,

    private val searchTimeoutState: MutableLongState,

    private val toast: ToastState,

    private val jobState: MutableState<Job?>
) : OnPermissionCallback {

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // The search only starts when allGranted is true; a partial grant is just logged.
        if (!allGranted) {
            Log.d("部分获取成功", allGranted.toString())
            return
        }
        // No job is created on this path, so jobState keeps whatever value it held before.
        if (!isLocationEnabledState.value) {
            showLocationPermissionDialogState.value = true
            return
        }
        // 定位已开启，启动蓝牙搜索
        val job = scope.launch {
            viewModel.startBluetoothSearch(
                activity = activity,
                searchTimeoutState.longValue,
                object : NetConfigSource.BluetoothSearchCallback {
                    override fun onSearchEnd(deviceList: MutableList<BLEModel>) {
                        Log.d("蓝牙搜索设备页面", deviceList.toString())
                        // The discovering flag is cleared on every search end, whether or not any
                        // device was found.
                        viewModel.updateDiscovering(false)
                        // 蓝牙搜索结束
                        // 如果存在设备，则弹出设备列表
                        if (deviceList.isNotEmpty()) {
                            viewModel.updateShouldShowBottomSheet(true)
                            // The sheet flag is set before the list is copied in with
                            // toMutableList and handed over.
                            viewModel.updateBluetoothDeviceList(deviceList.toMutableList())
                        }
                        // 否则，显示内容为未搜寻到设备，请尝试进行手动添加的提示
                        else {
                            toast.show("未搜寻到设备，请尝试进行手动添加", icon = ToastIcon.FAIL)
                        }
                    }
                }
            )
        }
        // BluetoothSearchDisposable cancels whichever job is held here when its effect is
        // disposed.
        jobState.value = job
        Log.d("全部获取成功", allGranted.toString())
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        // An ordinary denial is only logged; only doNotAskAgain brings up the view model's
        // permission dialog.
        if (doNotAskAgain) {
            viewModel.showPermissionDialog()
            Log.d("永久拒绝，获取失败", permissions.toString())
        }
        Log.d("获取失败", doNotAskAgain.toString())
    }
}
