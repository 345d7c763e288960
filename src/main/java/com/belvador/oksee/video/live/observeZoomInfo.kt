package com.belvador.oksee.video.live

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import com.belvador.oksee.video.live.model.VideoZoomInfo

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun LiveVideoActivity.observeZoomInfo(
    viewModel: LiveVideoViewModel,
    property: KProperty1<LiveVideoState, VideoZoomInfo>,
) =
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        // distinctUntilChanged compares whole VideoZoomInfo values with equals, so the view setup
        // below reruns only when some field differs.
        viewModel.liveVideoState
            .map { property.get(it) }
            .distinctUntilChanged()
            .collect {
                mViewBind.videoZoomBtn.isVisible = it.showZoomIcon
                mViewBind.videoCurrZoomRatioBtn.isVisible = it.showZoomText

                // The zoom range is set before the default zoom is applied.
                mViewBind.changeVideoZoom.apply {
                    // The old listener is dropped first: setZoomInfo reports the reset zoom, which
                    // in physical zoom mode would start a lens move with no stop.
                    setChangeVideoZoomListener(null)
                    // Zoom range and whether a progress bar is used
                    setZoomInfo(it.minZoom, it.maxZoom, it.hasProgress)
                    setChangeVideoZoomListener(it.onZoomChangedListener)

                    // With a progress bar, only the default zoom is applied. Without one, the in
                    // and out button listeners are attached instead.
                    if (it.hasProgress) {
                        setZoom(it.defaultZoom)
                    } else {
                        // Set zoom button listener
                        setZoomBtnTouchListener(it.outZoomTouch, it.inZoomTouch)
                    }
                }
            }
    }
