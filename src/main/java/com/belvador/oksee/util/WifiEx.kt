package com.belvador.oksee.util

import android.content.Context
import android.net.wifi.WifiManager

/** The SSID of the connected Wi-Fi without its quotes, or null when none is known. */
fun getConnectedWifiSSID(context: Context): String? {
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    val ssid = wifiManager?.connectionInfo?.ssid?.removeSurrounding("\"")
    return if (ssid.isNullOrEmpty() || ssid == "<unknown ssid>") null else ssid
}

/** A progress value as a whole number, e.g. 12.6f gives "13". */
fun Float.format(): String = String.format(java.util.Locale.ROOT, "%.0f", this)
