/*
 * Base for generators turning QR parameters into a bitmap, sharing a UTF-8 charset name.
 */
package com.brinelor.barcode.qrcode

import android.graphics.Bitmap

abstract class BarcodeGenerator {

    abstract fun createQRCode(params: QRCodeParams): Bitmap?
    companion object {
        const val DEFAULT_CHARSET_UTF_8 = "UTF-8"
    }
}
