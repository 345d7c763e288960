/*
 * Builds the handler for a device's more action. It sets the more-visible flag, marks the device
 * as selected, and then points the view model at that device and loads its info.
 */
package com.belvador.oksee.home

import androidx.compose.runtime.MutableState
import com.belvador.oksee.device.DeviceViewModel

fun SelectDeviceAction(
    device: ExtendedGroupDeviceBean,
    viewModel: DeviceViewModel,
    showMoreVisibleState: MutableState<Boolean>,
    selectedDeviceState: MutableState<ExtendedGroupDeviceBean?>
): () -> Unit {
    return {
        showMoreVisibleState.value = true
        selectedDeviceState.value = device
        viewModel.updateDeviceId(selectedDeviceState.value?.deviceId!!)
        viewModel.getDeviceInfo("")
    }
}
