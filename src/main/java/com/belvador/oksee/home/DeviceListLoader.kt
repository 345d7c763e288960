/*
 * Runs the view model's device refresh on the IO dispatcher, suspending the caller until it
 * finishes.
 */
package com.belvador.oksee.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDevicesOnIo(homeViewModel: HomeScreenViewModel) {
    withContext(Dispatchers.IO) {
        homeViewModel.refreshDevices()
    }
}
