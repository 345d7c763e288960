/*
 * Broadcast receiver that reads the Wi-Fi manager's current scan list on a scan-results broadcast
 * and passes it to a callback.
 */
package com.belvador.oksee.device

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.util.Log
import androidx.core.app.ActivityCompat

class WifiScanReceiver(
    private val wifiManager: WifiManager,
    private val wifiListCallback: (List<ScanResult>) -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            // Other actions are ignored, and results are read only while fine location permission
            // is granted, which the platform needs for scan results.
            if (intent.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION &&
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val results = wifiManager.scanResults
                Log.d("WiFiScan", "Scan results: $results")
                // Unless a handler was given at registration, this callback runs on the main
                // thread, like onReceive.
                wifiListCallback(results)
            }
        }
    }
}
