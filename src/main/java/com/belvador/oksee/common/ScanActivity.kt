package com.belvador.oksee.common

import android.content.Intent
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.BaseCameraScanActivity
import com.king.camera.scan.CameraScan
import com.king.camera.scan.FrameMetadata
import com.king.camera.scan.analyze.Analyzer

/**
 * Camera QR scanner started for result (request code 1). A share or transfer code, which is a web
 * address, comes back as extras "url" and "qr_type" ("share" or "transfer"); any other code comes
 * back as [CameraScan.SCAN_RESULT].
 */
class ScanActivity : BaseCameraScanActivity<Result>() {

    override fun createAnalyzer(): Analyzer<Result> = QRCodeAnalyzer()

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        cameraScan.setAnalyzeImage(false)
        setResult(RESULT_OK, resultIntent(result.result.text))
        finish()
    }

    companion object {
        /** The result for a scanned [text]: an http(s) address is a share code unless it names a transfer. */
        fun resultIntent(text: String): Intent {
            val intent = Intent()
            if (text.startsWith("http://") || text.startsWith("https://")) {
                intent.putExtra("url", text)
                intent.putExtra("qr_type", if (text.contains("transfer", ignoreCase = true)) "transfer" else "share")
            } else {
                intent.putExtra(CameraScan.SCAN_RESULT, text)
            }
            return intent
        }
    }

    /** Reads a QR code from the luminance plane of each camera frame. */
    private class QRCodeAnalyzer : Analyzer<Result> {
        private val reader = QRCodeReader()

        override fun analyze(image: ImageProxy, listener: Analyzer.OnAnalyzeListener<Result>) {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
            val width = plane.rowStride
            val height = image.height
            try {
                val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, image.width, height, false)
                val result = reader.decode(BinaryBitmap(HybridBinarizer(source)))
                listener.onSuccess(AnalyzeResult(data, image.format, FrameMetadata(image.width, height, image.imageInfo.rotationDegrees), result))
            } catch (e: Exception) {
                listener.onFailure(e)
            } finally {
                reader.reset()
            }
        }
    }
}
