package com.obmeren.barcode

import android.graphics.Bitmap
import com.brinelor.barcode.base.Result

/**
 * 条码识别入口; reads codes with the decoder DecoderFactory gives.
 */
class Decoder {
    private val decoder: BarcodeDecoder = DecoderFactory().createDecoder()

    fun decode(bitmap: Bitmap): Result? = decoder.decode(bitmap)
}
