/*
 * Shows the camera preview through a CameraTextureView that fills the parent FrameLayout. attach()
 * gives the view a centered, full-size layout, installs the texture listener and replaces the
 * parent's children with this view. The listener stores the SurfaceTexture in the shared surface
 * field when it becomes available and clears it when it is destroyed. applyParams sets the
 * texture's buffer to the unrotated preview size and gives the view that size with width and
 * height swapped for 90 and 270 degrees. Only when updateSize is true does it also rebuild the
 * view's texture matrix. It needs params.rotation to be set and a positive size.
 */
package com.obmeren.cameraz

import android.graphics.SurfaceTexture
import android.view.Gravity
import android.view.TextureView
import android.widget.FrameLayout
import com.obmeren.cameraz.model.CameraParams
import com.brinelor.cameraz.util.CameraLog
import com.obmeren.cameraz.view.CameraTextureView

/**
 * TextureView Adapter
 */
class TextureViewAdapter(parent: FrameLayout) : PreviewAdapter(parent) {
    companion object {
        const val TAG = "TextureViewAdapter"
    }

    private val textureView = CameraTextureView(parent.context)

    private val listener = TextureListener()

    override fun attach() {
        textureView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // The listener is set before the view joins the hierarchy, so the texture's availability
        // event reaches it.
        textureView.surfaceTextureListener = listener
        parent.removeAllViews()
        parent.addView(textureView)
    }

    override fun applyParams(params: CameraParams, updateSize: Boolean) {
        val width = params.previewSize.width
        val height = params.previewSize.height
        // Throws NullPointerException if params has no rotation set.
        val rotation = params.rotation!!

        // A zero or negative size throws IllegalArgumentException before any buffer or view
        // change.
        require(width > 0 && height > 0) { "Size cannot be negative." }

        // Applies only once a SurfaceTexture exists; before onSurfaceTextureAvailable the safe
        // call skips it. The buffer keeps the unrotated camera size even when the view's
        // dimensions are swapped below.
        textureView.surfaceTexture?.setDefaultBufferSize(width, height)

        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        // 旋转 90/270 度时宽高互换
        if (rotation % 180 != 0) {
            // For example, 1280x720 at rotation 270 gives previewWidth 720 and previewHeight 1280,
            // while the buffer stays 1280x720.
            textureView.previewWidth = height
            textureView.previewHeight = width
        } else {
            textureView.previewWidth = width
            textureView.previewHeight = height
        }
        textureView.requestLayout()

        if (updateSize) {
            // Receives the unrotated width and height, the same values given to the buffer.
            textureView.updateTextureMatrix(width, height)
        }
    }

    internal inner class TextureListener : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
            CameraLog.d(TAG, "onSurfaceTextureAvailable $st $width $height")
            // Publishes the texture as the shared surface; readers must handle null, because
            // destruction clears it.
            surface = st
        }

        override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
            CameraLog.d(TAG, "onSurfaceTextureSizeChanged $st $width $height")
        }

        override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
            CameraLog.d(TAG, "onSurfaceTextureDestroyed")
            surface = null
            // Returning true lets the TextureView release the SurfaceTexture itself, so nothing
            // should render into it after this call.
            return true
        }

        /**
         * Per-frame updates are ignored.
         */
        override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
        }
    }
}
