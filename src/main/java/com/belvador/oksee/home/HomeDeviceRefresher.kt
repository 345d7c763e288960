/*
 * Refreshes the home device list on whatever dispatcher the caller is using.
 */
package com.belvador.oksee.home

suspend fun refreshHomeDevices(homeViewModel: HomeScreenViewModel) {
    homeViewModel.refreshDevices()
}
