/*
 * Re-checks the hotspot Wi-Fi status whenever a network becomes available or is lost. Each time it
 * hands checkWifiStatus the current hotspot value and a lambda that forwards its argument to
 * deviceViewModel.changeHotspot.
 */
package com.belvador.oksee.home

import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager

import androidx.compose.runtime.State

import com.belvador.oksee.device.DeviceViewModel

class HotspotNetworkCallback(
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    private val isConnectedToHotspot: State<Boolean>,
    private val deviceViewModel: DeviceViewModel
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        checkWifiStatus(wifiManager,connectivityManager,isConnectedToHotspot.value){
            deviceViewModel.changeHotspot(it)
        }
    }

    /**
     * Loss runs the same check as availability, so both transitions end in one update path.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        checkWifiStatus(wifiManager,connectivityManager,isConnectedToHotspot.value){
            deviceViewModel.changeHotspot(it)
        }
    }
}
