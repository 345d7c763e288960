/*
 * Receives booleans from a flow and writes each one to the visibility of the activity's
 * changeVideoZoom view.
 */
package com.belvador.oksee.video.live

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

// Shows or hides the zoom control
internal class ZoomVisibilityCollector(
    private val activity: LiveVideoActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True sets the view VISIBLE; false sets it GONE, so it also gives up its layout space.
        activity.mViewBind.changeVideoZoom.isVisible = value
    }
}
