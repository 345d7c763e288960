/*
 * Broadcast receiver that re-checks the hotspot Wi-Fi status on every broadcast it gets, without
 * reading the context or intent. It passes results to the device view model through changeHotspot.
 */
package com.belvador.oksee.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import androidx.compose.runtime.State

import com.belvador.oksee.device.DeviceViewModel

class HotspotWifiReceiver(
    private val wifiManager: WifiManager, private val connectivityManager: ConnectivityManager,
    private val isConnectedToHotspot: State<Boolean>,
    private val deviceViewModel: DeviceViewModel
) : BroadcastReceiver() {
    /**
     * A null context or intent does no harm here, since neither is read.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        checkWifiStatus(wifiManager,connectivityManager,isConnectedToHotspot.value){
             deviceViewModel.changeHotspot(it)
        }
    }
}
