/*
 * Receives taken pictures as bytes or an ImageReader; the reader form is optional.
 */
package com.brinelor.cameraz.callback

import android.media.ImageReader
import android.util.Size

/**
 * @Description: Picture Callback
 */
interface PictureCallback {
    fun onPictureTaken(data: ByteArray, size: Size, format: Int)
    fun onPictureTaken(reader: ImageReader) {}
}
