package com.obmeren.cameraz.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

/**
 * TextureView that measures itself to the preview's aspect ratio inside the space it is given.
 */
class CameraTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs) {

    var previewWidth = 0
    var previewHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        fitAspect(this, previewWidth, previewHeight)?.let { setMeasuredDimension(it.first, it.second) }
    }

    /**
     * Scales the texture about the view's centre so the buffer (width x height, unrotated) fills
     * the view without stretching; the preview size set on the view gives its on-screen
     * orientation.
     */
    fun updateTextureMatrix(width: Int, height: Int) {
        val viewWidth = this.width.toFloat()
        val viewHeight = this.height.toFloat()
        if (viewWidth == 0f || viewHeight == 0f || width <= 0 || height <= 0) return
        // Buffer size as shown, swapped when the preview is rotated by 90 or 270 degrees.
        val swapped = (previewWidth < previewHeight) != (width < height)
        val contentWidth = (if (swapped) height else width).toFloat()
        val contentHeight = (if (swapped) width else height).toFloat()
        val scale = maxOf(viewWidth / contentWidth, viewHeight / contentHeight)
        val matrix = Matrix()
        matrix.setScale(
            contentWidth * scale / viewWidth,
            contentHeight * scale / viewHeight,
            viewWidth / 2,
            viewHeight / 2
        )
        setTransform(matrix)
    }
}
