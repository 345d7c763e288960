/*
 * Builds the live-view click handler. It starts LiveVideoActivity with the device id, selects the
 * device, and then loads the camera info, alarm policy and device info for it.
 */
package com.belvador.oksee.home

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.video.live.LiveVideoActivity

fun LiveVideoAction(
    context: Context,
    device: ExtendedGroupDeviceBean,
    viewModel: DeviceViewModel,
    selectedDeviceState: MutableState<ExtendedGroupDeviceBean?>
): () -> Unit {
    return {
        val intent = Intent(context, LiveVideoActivity::class.java).apply {
            putExtra("deviceId", device.deviceId)
        }
        context.startActivity(intent)
        // The selection is set before the view model calls because they read the id back from it.
        selectedDeviceState.value = device
        viewModel.updateDeviceId(selectedDeviceState.value?.deviceId!!)
        viewModel.getCameraInfo()
        viewModel.getAlarmPolicy(selectedDeviceState.value?.deviceId!!)
        viewModel.getDeviceInfo("")
    }
}
