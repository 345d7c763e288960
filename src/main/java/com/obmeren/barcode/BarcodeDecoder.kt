package com.obmeren.barcode

import android.graphics.Bitmap
import com.brinelor.barcode.base.Result

interface BarcodeDecoder {
    /**
     * Reads the code in the bitmap; null when none is found.
     */
    fun decode(bitmap: Bitmap): Result?
}
