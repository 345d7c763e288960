/*
 * Once registered on a NavController, writes a debug log line for each destination change, showing
 * its route, label and argument bundle, which may be null.
 */
package com.belvador.oksee.device

import android.os.Bundle
import android.util.Log

import androidx.navigation.NavController
import androidx.navigation.NavDestination

class NavigationLogger : NavController.OnDestinationChangedListener {
    private val TAG = "NavigationLogger"

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Log.d(TAG, "路由页面变化: ${destination.route}, label: ${destination.label}, arguments: ${arguments}")
    }
}
