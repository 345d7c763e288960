/*
 * Builds a QR BitMatrix of at least the requested size. It picks an error-correction level and
 * quiet zone from the hints, with L and 4 modules as defaults. ZXing's Encoder creates the module
 * matrix, and each dark module is then scaled to a whole number of pixels and centred. The pixels
 * per module is stored in ratio so callers can read it after encode returns.
 */
package com.obmeren.barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder

/**
 * Encodes a QR code into a BitMatrix like ZXing's QRCodeWriter, and keeps the module size it
 * used in [ratio].
 */
class QRCodeEncoder {

    companion object {
        private const val QUIET_ZONE_SIZE = 4
    }

    /**
     * Pixels per module of the last encoded code; 0 before the first encode.
     */
    var ratio = 0f
        private set

    @Throws(WriterException::class)
    fun encode(
        contents: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>?
    ): BitMatrix {
        require(contents.isNotEmpty()) { "Found empty contents" }
        require(format == BarcodeFormat.QR_CODE) { "Can only encode QR_CODE, but got $format" }
        require(width >= 0 && height >= 0) { "Requested dimensions are too small: ${width}x$height" }

        var level = ErrorCorrectionLevel.L
        var quietZone = QUIET_ZONE_SIZE
        if (hints != null) {
            // The level may be given as the enum itself or as its name, such as "H". valueOf
            // throws IllegalArgumentException for any other name.
            when (val ec = hints[EncodeHintType.ERROR_CORRECTION]) {
                is ErrorCorrectionLevel -> level = ec
                null -> {}
                else -> level = ErrorCorrectionLevel.valueOf(ec.toString())
            }
            // MARGIN is read through toString, so both an Int and a numeric String work. Other
            // text throws NumberFormatException.
            hints[EncodeHintType.MARGIN]?.let { quietZone = it.toString().toInt() }
        }

        val input = Encoder.encode(contents, level, hints).matrix ?: throw IllegalStateException()
        val inputWidth = input.width
        val inputHeight = input.height
        val qrWidth = inputWidth + quietZone * 2
        val qrHeight = inputHeight + quietZone * 2
        // A requested size smaller than the code plus its quiet zone is raised to fit. For
        // example, width 0 with 21 modules and margin 4 gives 29 pixels.
        val outputWidth = maxOf(width, qrWidth)
        val outputHeight = maxOf(height, qrHeight)

        // Whole pixels per module; the rest of the requested size becomes padding around the code.
        val multiple = minOf(outputWidth / qrWidth, outputHeight / qrHeight)
        // For example, 21 modules with margin 4 gives qrWidth 29. A 300x300 request then gives
        // multiple 10 (300/29), so ratio becomes 10.
        ratio = multiple.toFloat()
        // The padding centres only the modules, so the quiet zone falls inside it. In the example,
        // (300 - 21·10)/2 = 45 pixels on each side.
        val leftPadding = (outputWidth - inputWidth * multiple) / 2
        val topPadding = (outputHeight - inputHeight * multiple) / 2

        val output = BitMatrix(outputWidth, outputHeight)
        var outputY = topPadding
        for (inputY in 0 until inputHeight) {
            var outputX = leftPadding
            for (inputX in 0 until inputWidth) {
                // Only a cell equal to 1 is dark. Every other cell is left unset, which leaves the
                // background.
                if (input.get(inputX, inputY).toInt() == 1) {
                    // Fills a multiple×multiple square for each dark module.
                    output.setRegion(outputX, outputY, multiple, multiple)
                }
                outputX += multiple
            }
            outputY += multiple
        }
        return output
    }
}
