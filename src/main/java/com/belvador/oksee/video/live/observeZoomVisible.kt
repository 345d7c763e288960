/*
 * Does the same job as observeStateOn10, but uses the explicit ZoomVisibilityFlow and
 * ZoomVisibilityCollector classes and is fixed to the activity's zoom control. It suspends until
 * the activity is destroyed.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.distinctUntilChanged

// Shows or hides the zoom control from a boolean state property
internal suspend fun LiveVideoActivity.observeZoomVisible(viewModel: LiveVideoViewModel, liveVideoStateProperty: KProperty1<LiveVideoState, Boolean>) =
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        // this@observeZoomVisible names the activity, because plain this inside the
        // repeatOnLifecycle block is the CoroutineScope.
        ZoomVisibilityFlow(viewModel.liveVideoState, liveVideoStateProperty)
            .distinctUntilChanged()
            .collect(ZoomVisibilityCollector(this@observeZoomVisible))
    }
