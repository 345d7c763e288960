/*
 * Reads a barcode or QR code from a bitmap with ZXing. It copies the pixels into an ARGB int
 * array, wraps it as a luminance source, binarizes it with HybridBinarizer and runs
 * MultiFormatReader with TRY_HARDER and UTF-8 hints. No code found returns null silently, and
 * other reader errors are logged and also return null. A hit is copied into a Result.
 */
package com.obmeren.barcode

import android.graphics.Bitmap
import android.graphics.Point
import com.brinelor.barcode.base.CodeType
import com.brinelor.barcode.base.Result
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Decodes through ZXing's MultiFormatReader.
 */
class DefaultDecoder : BarcodeDecoder {

    override fun decode(bitmap: Bitmap): Result? {
        val width = bitmap.width
        val height = bitmap.height
        // One int per pixel, read with a row stride equal to the width. For example, a 1000x800
        // bitmap needs 800,000 ints.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val source = RGBLuminanceSource(width, height, pixels)
        val hints = mapOf(
            DecodeHintType.TRY_HARDER to true,
            DecodeHintType.CHARACTER_SET to "UTF-8"
        )
        val zxingResult = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: NotFoundException) {
            // NotFoundException is a kind of ReaderException, so it has to be caught first. That
            // keeps the common no-code case out of the log.
            return null
        } catch (e: ReaderException) {
            Logger.log(TAG, "decode: $e")
            return null
        }
        return Result().apply {
            text = zxingResult.text
            codeType = if (zxingResult.barcodeFormat == BarcodeFormat.QR_CODE) CodeType.QR_CODE else CodeType.BAR_CODE
            // format is the ordinal of ZXing's BarcodeFormat enum, so it depends on that enum's
            // order.
            format = zxingResult.barcodeFormat.ordinal
            originValue = zxingResult.rawBytes
            // Null points are dropped and coordinates are truncated to whole pixels. A null point
            // array leaves points null.
            points = zxingResult.resultPoints?.filterNotNull()
                ?.map { Point(it.x.toInt(), it.y.toInt()) }?.toTypedArray()
            this.bitmap = bitmap
        }
    }

    companion object {
        private const val TAG = "DefaultDecoder"
    }
}
