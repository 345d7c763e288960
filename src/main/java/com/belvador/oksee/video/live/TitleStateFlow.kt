/*
 * A cold flow adapter: on each collect it subscribes to the upstream state flow and re-emits only
 * the selected property of every state.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * Flow that maps [LiveVideoState] to a title string via [property].
 */
class TitleStateFlow<T>(
    private val flow: Flow<LiveVideoState>,
    private val property: KProperty1<LiveVideoState, T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(TitleStateCollector(collector, property))
    }
}
