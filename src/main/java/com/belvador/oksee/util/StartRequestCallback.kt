/*
 * Adapts IResultCallback so that success runs startRequest and errors are ignored.
 */
package com.belvador.oksee.util

import com.evlevio.smarthome.viewer.callback.IResultCallback

abstract class StartRequestCallback : IResultCallback {
    override fun onError(errCode: Int) {

    }

    override fun onSuccess() {
        startRequest()
    }

    abstract fun startRequest()
}
