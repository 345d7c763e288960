/*
 * Runs a device refresh. After a 100 ms pause it reloads devices on the IO dispatcher, and only
 * once that call returns does it clear the refreshing flag.
 */
package com.belvador.oksee.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun kotlinx.coroutines.CoroutineScope.refreshDevices(
    homeViewModel: HomeScreenViewModel,
    isRefreshing: MutableState<Boolean>
) {
    delay(100)
    withContext(Dispatchers.IO) {
        homeViewModel.refreshDevices()
    }
    isRefreshing.value = false
}
