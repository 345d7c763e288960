package com.belvador.oksee.common

import android.net.Uri
import com.belvador.oksee.bottom.HomeChildrenScreen

/**
 * Screens the top-bar menu opens. routeArgs builds the route with the query arguments the block
 * puts into the map.
 */
enum class Screen(val route: String) {
    /** Wi-Fi set-up for a new camera (device/SetWifi.kt). */
    SETWIFI(HomeChildrenScreen.WifiBox.routeName),
    MPSCAN(HomeChildrenScreen.Scan.routeName);

    fun routeArgs(args: MutableMap<String, String>.() -> Unit): String {
        val query = mutableMapOf<String, String>().apply(args)
        if (query.isEmpty()) return route
        return route + query.entries.joinToString("&", prefix = "?") { "${it.key}=${Uri.encode(it.value)}" }
    }
}
