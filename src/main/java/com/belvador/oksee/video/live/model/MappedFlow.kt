package com.belvador.oksee.video.live.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

// Maps a flow of states to a flow of one of their properties.
class MappedFlow(
    private val source: Flow<LiveVideoState>,
    private val prop: KProperty1<LiveVideoState, Any>
) : Flow<Any?> {

    /**
     * Each collect call collects source again through a new MappingCollector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        source.collect(MappingCollector(collector, prop))

}
