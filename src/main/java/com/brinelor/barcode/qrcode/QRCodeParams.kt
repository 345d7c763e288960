package com.brinelor.barcode.qrcode

import android.graphics.Bitmap
import android.graphics.Color

/**
 * What to encode and how to draw it. QRRatio is written back by the generator: the number of
 * pixels one module of the code takes.
 */
class QRCodeParams(
    var text: String,
    var width: Int,
    var height: Int,
) {
    var foreColor: Int = Color.BLACK
    var backColor: Int = Color.WHITE
    var errLevel: ErrorLevel = ErrorLevel.M
    var logo: Bitmap? = null

    /**
     * Logo width as a share of the code width; 0 draws no logo.
     */
    var scale: Float = 0f
    var QRRatio: Float = 0f
}
