/*
 * Requests a device share code through the view model and passes an empty completion callback.
 */
package com.belvador.oksee.device

suspend fun requestDeviceShareCode(
    viewModel: DeviceViewModel,
    groupId: String,
    groupToken:String
) {
    viewModel.getDeviceShareCode(groupId, groupToken) {}
}
