/*
 * Requests one live snapshot for a device from a ZJViewerSdk image instance and reports it through
 * Compose state. A decoded bitmap goes to bitmapState, and any failure text goes to errorState.
 * The function returns as soon as the request is issued, and the results arrive later in the
 * callback.
 */
package com.belvador.oksee.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.compose.runtime.MutableState

import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.callback.ILiveImageCallback
import com.evlevio.smarthome.viewer.constant.PictureTypeEnum

/**
 * Suspend function to load the live stream image
 */
suspend fun loadLiveStreamImage(
    deviceId: String,
    bitmapState: MutableState<Bitmap?>,
    errorState: MutableState<String?>
) {
    val viewer = ZJViewerSdk.getInstance()
    val imageInstance = viewer.newImageInstance(deviceId)
    
    imageInstance.getLiveStreamImage(PictureTypeEnum.NORMAL, object : ILiveImageCallback {
        override fun onError(errorCode: Int) {
            Log.e("LiveStreamImage", "Error loading image. Error code: $errorCode")
            errorState.value = "Error loading image. Error code: $errorCode"
        }

        override fun onSuccess(bytes: ByteArray?) {
            // A null payload and a zero-length payload are both treated as empty data.
            if (bytes != null && bytes.isNotEmpty()) {
                try {
                    // Decode at full resolution
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = false
                        // A sample size of 1 decodes every pixel, so memory use grows with the
                        // full image size.
                        inSampleSize = 1
                    }
                    
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    bitmapState.value = bitmap
                } catch (e: Exception) {
                    Log.e("LiveStreamImage", "Error decoding image: ${e.message}", e)
                    errorState.value = "Error decoding image: ${e.message}"
                }
            } else {
                Log.e("LiveStreamImage", "Received empty image data.")
                errorState.value = "Received empty image data."
            }
        }
    })
}
