/*
 * Zoom settings for a video view: icon and text visibility, an integer zoom range, zoom-in and
 * zoom-out touch listeners, a change listener and a default zoom.
 */
package com.belvador.oksee.video.live.model

import android.view.View
import com.belvador.oksee.video.ui.zoom.ChangeVideoZoomView

/**
 * Every field is mutable with a default, so an instance can be built empty and filled field by
 * field.
 */
data class VideoZoomInfo(
    var showZoomIcon: Boolean = false,
    var showZoomText: Boolean = false,
    var minZoom: Int = 0,
    var maxZoom: Int = 0,
    var hasProgress: Boolean = false,
    var outZoomTouch: View.OnTouchListener ?= null,
    var inZoomTouch: View.OnTouchListener ?= null,
    var onZoomChangedListener: ChangeVideoZoomView.ChangeVideoZoomListener ?= null,
    var defaultZoom: Double = 1.0,
) {
}
