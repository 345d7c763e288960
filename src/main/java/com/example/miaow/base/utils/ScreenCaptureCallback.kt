/*
 * Declares a callback that receives a result code and an optional message.
 */
package com.example.miaow.base.utils

interface ScreenCaptureCallback {
    fun onActivityResult(resultCode: Int, message: String?)
}
