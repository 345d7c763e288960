/*
 * Hides the given toast when the result callback fires, whether it reports success or an error
 * code.
 */
package com.belvador.oksee.device

import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.toast.ToastState

class TransferToastCallback(private val toast: ToastState) : IResultCallback {
    override fun onSuccess() {
        toast.hide()
    }

    override fun onError(p0: Int) {
        toast.hide()
    }
}
