/*
 * Picks a navigation callback by exact match on the scan result string: a null result means adding
 * a Bluetooth device.
 */
package com.belvador.oksee.device

import android.util.Log

suspend fun handleScanResult(
    scanResult: String?,
    goQrcode: () -> Unit,
    goAddingDevice: (String) -> Unit,
    goConnectWifi: () -> Unit
) {
    Log.d("scanResult", "$scanResult")

    when (scanResult) {
        "QRCODE_TYPE" -> goQrcode()
        "AP_WATCH" -> goAddingDevice("AP_WATCH")
        null -> {
            goAddingDevice("BLUE_TOOTH")
        }

        else -> {
            // Any other non-null value leads to Wi-Fi connection.
            goConnectWifi()
        }
    }


}
