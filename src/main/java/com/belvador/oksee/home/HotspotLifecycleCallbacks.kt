/*
 * Re-checks the hotspot Wi-Fi status when the app comes back to the foreground, using a background
 * flag shared through a Ref.BooleanRef with other callbacks such as the trim-memory one. Stopping
 * any activity sets the flag. The next activity start sees it, runs checkWifiStatus with the
 * current hotspot value, passes a lambda that forwards its argument to the device view model, and
 * then clears the flag.
 */
package com.belvador.oksee.home

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle

import androidx.compose.runtime.State

import com.belvador.oksee.device.DeviceViewModel

import kotlin.jvm.internal.Ref

class HotspotLifecycleCallbacks(
    private val isInBackground: Ref.BooleanRef,
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    private val isConnectedToHotspot: State<Boolean>,
    private val deviceViewModel: DeviceViewModel
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        // The check runs only after a stop or a UI-hidden trim, so ordinary starts skip it.
        if (isInBackground.element) {
            // App has come to foreground, check WiFi status
            checkWifiStatus(wifiManager, connectivityManager, isConnectedToHotspot.value) {
                deviceViewModel.changeHotspot(it)
            }
            isInBackground.element = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        isInBackground.element = true
    }

    // Unused callbacks
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
