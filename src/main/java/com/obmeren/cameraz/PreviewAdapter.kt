/*
 * Base for putting a camera preview view into a FrameLayout and sizing it from camera parameters,
 * while tracking the live drawing surface.
 */
package com.obmeren.cameraz

import android.widget.FrameLayout
import com.obmeren.cameraz.model.CameraParams

/**
 * 预览数据的展示适配
 */
abstract class PreviewAdapter(val parent: FrameLayout) {
    /**
     * Subclass callbacks set this to the current holder or texture and set it back to null when
     * that is destroyed, so it is typed Any to fit either kind.
     */
    protected var surface: Any? = null

    /**
     * 添加到预览控件层
     */
    abstract fun attach()

    /**
     * 修改展示参数
     */
    abstract fun applyParams(params: CameraParams, updateSize: Boolean)
}
