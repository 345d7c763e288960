/*
 * Sits between the upstream state flow and a downstream collector: it reads the given property
 * from each state and forwards it, so every upstream emission yields exactly one downstream value.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * Collector that emits boolean voice state from full [LiveVideoState].
 */
class VoiceStateCollector<T>(
    private val collector: FlowCollector<T>,
    private val property: KProperty1<LiveVideoState, T>
) : FlowCollector<LiveVideoState> {
    override suspend fun emit(value: LiveVideoState) {
        collector.emit(property(value))
    }
}
