/*
 * Receives preview frames as bytes or, optionally, through an ImageReader.
 */
package com.brinelor.cameraz.callback

import android.media.ImageReader
import android.util.Size

interface PreviewCallback {
    fun onPreviewFrame(data: ByteArray, size: Size, format: Int)
    fun onPreviewFrame(reader: ImageReader) {}
}
