/*
 * Builds QR code bitmaps with ZXing, optionally with a logo centred on top. createQRCode picks the
 * logo path or the plain path; the logo path first calls encodeBitmap and then paints the logo
 * over a copy. encodeBitmap turns the ZXing bit matrix into ARGB pixels using the caller's fore
 * and back colours, and writes the encoder's ratio back into params as a side effect. A null
 * return means encoding or drawing failed.
 */
package com.obmeren.barcode

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.brinelor.barcode.qrcode.BarcodeGenerator
import com.brinelor.barcode.qrcode.ErrorLevel
import com.brinelor.barcode.qrcode.QRCodeParams

class QRCodeGenerator : BarcodeGenerator() {

    override fun createQRCode(params: QRCodeParams): Bitmap? {
        var result: Bitmap? = null
        // The logo path is taken only when a logo is set and scale is not zero or negative;
        // otherwise the plain code is returned.
        if (params.logo != null && !(params.scale <= 0f)) {
            result = createQRCodeWithLogo(
                params,
                params.text,
                params.width,
                params.height,
                params.foreColor,
                params.backColor,
                params.errLevel,
                params.logo!!,
                params.scale
            )
        } else {
            result = encodeBitmap(
                params,
                params.text,
                params.width,
                params.height,
                params.foreColor,
                params.backColor,
                params.errLevel
            )
        }
        return result
    }

    private fun createQRCodeWithLogo(
        params: QRCodeParams,
        content: String,
        width: Int,
        height: Int,
        foreColor: Int,
        backColor: Int,
        level: ErrorLevel,
        logo: Bitmap, scale: Float
    ): Bitmap? {
        var bitmap: Bitmap? = encodeBitmap(
            params, content, width, height, foreColor, backColor, level
        )
        if (bitmap != null && logo != null) {
            val bWidth = bitmap!!.width
            val bHeight = bitmap!!.height
            val sWidth = logo.width
            val sHeight = logo.height
            // A zero-sized code yields null, while a zero-sized logo leaves the plain code
            // unchanged.
            if (bWidth == 0 || bHeight == 0) {
                return null
            } else if (sWidth == 0 || sHeight == 0) {
                return bitmap
            } else {
                // The ratio makes the drawn logo width equal scale times the code width: a 400 px
                // code, a 100 px logo and scale 0.2 give ratio 0.8 and an 80 px logo.
                val ratio = scale * bWidth / sWidth
                val oldBitmap = bitmap
                // Drawing goes into a new ARGB_8888 bitmap of the same size; the plain code is
                // copied in first so that the logo lands on top of it.
                bitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888)

                try {
                    val canvas = Canvas(bitmap!!)
                    canvas.drawBitmap(oldBitmap!!, 0f, 0f, null)
                    // Scaling about the centre keeps the logo centred: a logo placed at
                    // (150,150)-(250,250) on a 400 px code ends up at (160,160)-(240,240) at ratio
                    // 0.8.
                    canvas.scale(
                        ratio, ratio,
                        (bWidth / 2).toFloat(),
                        (bHeight / 2).toFloat()
                    )
                    // The offsets centre the unscaled logo, and the same ratio is applied on both
                    // axes, so the logo keeps its aspect ratio.
                    canvas.drawBitmap(
                        logo,
                        ((bWidth - sWidth) / 2).toFloat(),
                        ((bHeight - sHeight) / 2).toFloat(),
                        null
                    )

                    canvas.save()
                    canvas.restore()
                } catch (e: Exception) {
                    // Any drawing failure discards the partly drawn result instead of returning
                    // it.
                    bitmap = null
                }

                return bitmap
            }
        }

        return null
    }

    /**
     * Returns null if the content could not be encoded.
     */
    fun encodeBitmap(
        params: QRCodeParams,
        content: String,
        width: Int,
        height: Int,
        foreColor: Int,
        backColor: Int,
        level: ErrorLevel
    ): Bitmap? {
        // Maps the module's own levels onto ZXing's ErrorCorrectionLevel so callers never depend
        // on ZXing types.
        val errorLevel = when (level) {
            ErrorLevel.L -> ErrorCorrectionLevel.L
            ErrorLevel.M -> ErrorCorrectionLevel.M
            ErrorLevel.Q -> ErrorCorrectionLevel.Q
            ErrorLevel.H -> ErrorCorrectionLevel.H
        }

        // The hints fix UTF-8 for the content and apply the chosen error-correction level.
        val hs = HashMap<EncodeHintType, Any>()
        hs[EncodeHintType.CHARACTER_SET] = DEFAULT_CHARSET_UTF_8
        hs[EncodeHintType.ERROR_CORRECTION] = errorLevel
        val qrCodeEncoder = QRCodeEncoder()

        try {
            val matrix = qrCodeEncoder.encode(
                content,
                BarcodeFormat.QR_CODE,
                width, height, hs
            )

            // Stores the encoder's ratio in the caller's params, so that params object is modified
            // by this call.
            params.QRRatio = qrCodeEncoder.ratio

            // The bitmap takes its size from the matrix, not from the requested width and height.
            val newWidth = matrix.width
            val newHeight = matrix.height
            val pixels = IntArray(newWidth * newHeight)
            var offset: Int
            offset = 0
            // Pixels are filled row by row with index row * width + column, so in a 3-wide matrix
            // the point x=1, y=2 lands at index 7.
            while (offset < newHeight) {
                for (i in 0 until newWidth) {
                    if (matrix.get(i, offset)) {
                        pixels[offset * newWidth + i] = foreColor
                    } else {
                        pixels[offset * newWidth + i] = backColor
                    }
                }
                offset++
            }
            val bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            bitmap?.setPixels(pixels, 0, newWidth, 0, 0, newWidth, newHeight)
            return bitmap
        } catch (e: WriterException) {
            Logger.log(TAG, "createQRCodeNoLogo: $e")
        }
        return null
    }

    companion object {
        private const val TAG = "BarcodeGenerator"
    }
}
