package com.obmeren.cameraz.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * SurfaceView that measures itself to the preview's aspect ratio inside the space it is given.
 */
class CameraSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs) {

    var previewWidth = 0
    var previewHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        fitAspect(this, previewWidth, previewHeight)?.let { setMeasuredDimension(it.first, it.second) }
    }
}

/**
 * Largest size with the preview's aspect ratio inside the view's measured size; null when the
 * preview size is not known yet.
 */
internal fun fitAspect(view: android.view.View, previewWidth: Int, previewHeight: Int): Pair<Int, Int>? {
    val width = view.measuredWidth
    val height = view.measuredHeight
    if (previewWidth <= 0 || previewHeight <= 0 || width == 0 || height == 0) return null
    // Compared by cross-multiplying to stay in integers.
    return if (width.toLong() * previewHeight < height.toLong() * previewWidth) {
        Pair(width, (width.toLong() * previewHeight / previewWidth).toInt())
    } else {
        Pair((height.toLong() * previewWidth / previewHeight).toInt(), height)
    }
}
