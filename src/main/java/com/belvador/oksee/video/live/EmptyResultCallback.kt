/*
 * An IResultCallback whose success and error handlers both do nothing, so any error code is
 * dropped.
 */
package com.belvador.oksee.video.live

import com.evlevio.smarthome.viewer.callback.IResultCallback

class EmptyResultCallback : IResultCallback {
    override fun onSuccess() {
    }

    override fun onError(errorCode: Int) {
    }
}
