/*
 * Starts a Bluetooth search through DeviceViewModel and handles its result in a callback. The
 * timeout is read once at call time, so changing searchTimeout later does not affect a search that
 * is already running.
 */
package com.belvador.oksee.device

import android.app.Activity
import androidx.compose.runtime.MutableLongState
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.belvador.oksee.net.NetConfigSource
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState

/**
 * 搜索蓝牙设备.
 * @param activity 当前Activity.
 */
fun searchBluetoothDevices(
  viewModel: DeviceViewModel,
  activity: Activity,
  searchTimeout: MutableLongState,
  toast: ToastState
) {
  viewModel.startBluetoothSearch(
    activity,
    searchTimeout.longValue,
    object : NetConfigSource.BluetoothSearchCallback {

      override fun onSearchEnd(deviceList: MutableList<BLEModel>) {
        // 标记搜索结束
        viewModel.updateDiscovering(false)
        // An empty result only shows a failure toast and leaves the bottom sheet state unchanged.
        if (deviceList.isNotEmpty()) {
          //有设备列表，将设备列表数据更新.
          viewModel.updateShouldShowBottomSheet(true)
          viewModel.updateBluetoothDeviceList(deviceList)
        } else {
          //提示未搜索到设备.
          toast.show("未搜寻到设备，请尝试进行手动添加", ToastIcon.FAIL)
        }
      }
    }
  )
}
