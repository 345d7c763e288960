/*
 * Compose cleanup that unregisters the hotspot network callback and the Wi-Fi receiver when the
 * effect leaves composition.
 */
package com.belvador.oksee.home

import android.content.Context
import android.net.ConnectivityManager

import androidx.compose.runtime.DisposableEffectResult

class WifiNetworkDisposable(
    private val connectivityManager: ConnectivityManager,
    private val networkCallback: HotspotNetworkCallback,
    private val context: Context,
    private val wifiReceiver: HotspotWifiReceiver
) : DisposableEffectResult {
    override fun dispose() {
        // Both must already be registered, because unregisterReceiver throws for a receiver that
        // is not registered.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        context.unregisterReceiver(wifiReceiver)
    }
}
