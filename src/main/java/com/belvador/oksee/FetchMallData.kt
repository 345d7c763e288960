/*
 * Starts the device-list and promoted-goods loads from the view model concurrently in the caller's
 * scope, then suspends until both have finished.
 */
package com.belvador.oksee

import com.belvador.oksee.device.DeviceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.fetchMallData(viewModel: DeviceViewModel): Unit {
    val deviceListDeferred = async {
        viewModel.getDeviceListv2().join()
    }
    val promoteGoodsDeferred = async {
        viewModel.getPromotegoods().join()
    }
    deviceListDeferred.await()
    promoteGoodsDeferred.await()
}
