package com.belvador.oksee.video.live.model

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

// Forwards the selected property of each state to the downstream collector.
class MappingCollector(
    private val collector: FlowCollector<Any?>,
    private val prop: KProperty1<LiveVideoState, Any>
) : FlowCollector<LiveVideoState> {

    /**
     * Emits one property value per upstream state, with no filtering or buffering.
     */
    override suspend fun emit(value: LiveVideoState) =
        collector.emit(prop(value))

}
