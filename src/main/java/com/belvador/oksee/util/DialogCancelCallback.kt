package com.belvador.oksee.util

/** Called when a DialogUtil dialog is cancelled. */
interface DialogCancelCallback {
    fun onCancel()
}
