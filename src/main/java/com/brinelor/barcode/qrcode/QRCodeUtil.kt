/*
 * Single entry point for QR creation: it rejects empty text or non-positive sizes, then passes
 * params to one lazily built QRCodeGenerator shared by every call.
 */
package com.brinelor.barcode.qrcode

import android.graphics.Bitmap
import android.text.TextUtils
import com.obmeren.barcode.QRCodeGenerator

object QRCodeUtil {
    private val generator: BarcodeGenerator by lazy { QRCodeGenerator() }

    private fun checkParamsValid(params: QRCodeParams): Boolean {
        return !TextUtils.isEmpty(params.text) && params.width > 0 && params.height > 0
    }

    fun createQRCode(params: QRCodeParams): Bitmap? {
        // Invalid params throw IllegalArgumentException rather than returning null.
        require(checkParamsValid(params)) { "params is invalid!" }
        return generator.createQRCode(params)
    }

}
