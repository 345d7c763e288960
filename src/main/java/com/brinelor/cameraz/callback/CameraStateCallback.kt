/*
 * Camera lifecycle listener; only onOpened needs implementing, others do nothing.
 */
package com.brinelor.cameraz.callback

import com.brinelor.cameraz.core.CameraClient

interface CameraStateCallback {
    fun onOpened(client: CameraClient)
    fun onClosed() {}
    fun onDisconnected() {}
    fun onError(error: Any?) {}
}
