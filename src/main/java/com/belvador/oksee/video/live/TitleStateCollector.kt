package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

/**
 * Collector that emits the value of [property] from each full [LiveVideoState].
 */
class TitleStateCollector<T>(
    private val collector: FlowCollector<T>,
    private val property: KProperty1<LiveVideoState, T>
) : FlowCollector<LiveVideoState> {
    /**
     * Every upstream state is forwarded, even when this property is unchanged; repeats are dropped
     * downstream.
     */
    override suspend fun emit(value: LiveVideoState) {
        collector.emit(property(value))
    }
}
