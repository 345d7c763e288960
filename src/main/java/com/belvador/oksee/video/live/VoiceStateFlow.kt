/*
 * A cold flow that exposes one Boolean property of the live video state; each collect wraps the
 * collector in a fresh VoiceStateCollector and then subscribes upstream.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * Flow that maps [LiveVideoState] to a boolean via [property].
 */
class VoiceStateFlow(
    private val flow: Flow<LiveVideoState>,
    private val property: KProperty1<LiveVideoState, Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            VoiceStateCollector(collector, property)
        )
    }
}
