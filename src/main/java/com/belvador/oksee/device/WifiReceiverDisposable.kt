/*
 * Cleanup result for a Compose disposable effect that unregisters the Wi-Fi scan receiver and
 * detaches the lifecycle observer when the effect leaves.
 */
package com.belvador.oksee.device

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class WifiReceiverDisposable(
    private val context: Context,
    private val wifiReceiver: WifiScanReceiver,
    private val lifecycleOwner: LifecycleOwner,
    private val wifiListObserver: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Android throws here if this receiver was never registered with this context.
        context.unregisterReceiver(wifiReceiver)
        lifecycleOwner.lifecycle.removeObserver(wifiListObserver)
    }
}
