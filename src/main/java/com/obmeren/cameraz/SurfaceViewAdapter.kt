/*
 * Shows the camera preview through a CameraSurfaceView that fills the parent FrameLayout. attach()
 * must run first: it gives the view a full-size, centered layout, registers the holder callback
 * and replaces every existing child of the parent with this view. The inner callback then stores
 * the SurfaceHolder in the shared surface field on creation and clears it on destruction, so
 * surface is non-null only between those two events. applyParams copies the preview size into the
 * view, swapping width and height for quarter-turn rotations, and requests a new layout;
 * updateSize has no effect here.
 */
package com.obmeren.cameraz

import android.view.Gravity
import android.view.SurfaceHolder
import android.widget.FrameLayout
import com.obmeren.cameraz.model.CameraParams
import com.brinelor.cameraz.util.CameraLog
import com.obmeren.cameraz.view.CameraSurfaceView

/**
 * SurfaceView Adapter
 */
class SurfaceViewAdapter(parent: FrameLayout) : PreviewAdapter(parent) {
    companion object {
        const val TAG = "SurfaceViewAdapter"
    }

    private val surfaceView = CameraSurfaceView(parent.context)

    private val callback = SurfaceCallback()

    override fun attach() {
        surfaceView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // The callback is registered before the view is added, so the creation event that follows
        // attachment is not missed.
        surfaceView.holder.addCallback(callback)
        // Removes whatever the parent held, including a view from an earlier attach, so only this
        // preview remains.
        parent.removeAllViews()
        parent.addView(surfaceView)
    }

    override fun applyParams(params: CameraParams, updateSize: Boolean) {
        val width = params.previewSize.width
        val height = params.previewSize.height
        // Throws NullPointerException if params has no rotation set.
        val rotation = params.rotation!!

        // A zero or negative width or height throws IllegalArgumentException before the view is
        // changed.
        require(width > 0 && height > 0) { "Size cannot be negative." }
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        // 旋转 90/270 度时宽高互换
        if (rotation % 180 != 0) {
            // For example, a 1920x1080 size at rotation 90 gives previewWidth 1080 and
            // previewHeight 1920.
            surfaceView.previewWidth = height
            surfaceView.previewHeight = width
        } else {
            surfaceView.previewWidth = width
            surfaceView.previewHeight = height
        }
        surfaceView.requestLayout()
    }

    internal inner class SurfaceCallback : SurfaceHolder.Callback {

        override fun surfaceCreated(holder: SurfaceHolder) {
            CameraLog.d(TAG, "surfaceCreated $holder")
            // Publishes the holder as the shared surface; readers must handle null, because
            // destruction clears it.
            surface = holder
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // Size changes are only logged, and the stored surface stays the same.
            CameraLog.d(TAG, "surfaceChanged $holder $width $height")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            CameraLog.d(TAG, "surfaceDestroyed")
            surface = null
        }
    }
}
