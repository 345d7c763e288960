/*
 * Builds a click handler that stores the device id in the view model and then navigates to the
 * mall.
 */
package com.belvador.oksee.home

import com.belvador.oksee.device.DeviceViewModel

fun GoMallAction(
    viewModel: DeviceViewModel,
    device: ExtendedGroupDeviceBean,
    goMall: () -> Unit
): () -> Unit {
    return {
        viewModel.updateDeviceId(device.deviceId)
        goMall()
    }
}
