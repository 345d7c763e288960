package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.reflect.KProperty1

/**
 * Composition helper to collect a single boolean property of [LiveVideoState]
 * and apply voice UI/talk actions.
 */
class VoiceCollectBlock(
    private val model: LiveVideoViewModel,
    private val property: KProperty1<LiveVideoState, Boolean>,
    private val activity: LiveVideoActivity
) {
    suspend fun run() {
        // There is no lifecycle scope here, so collection lasts until the caller's coroutine is
        // cancelled.
        VoiceStateFlow(model.liveVideoState, property)
            .distinctUntilChanged()
            .collect(VoiceButtonsCollector(activity))
    }
}
