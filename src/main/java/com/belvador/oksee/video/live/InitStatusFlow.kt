package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveStreamInitStatus
import com.belvador.oksee.video.live.model.LiveVideoState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

// Emits the init status selected by the property for each state of the source flow.
class InitStatusFlow(
    private val flow: Flow<LiveVideoState>,
    private val property: KProperty1<LiveVideoState, LiveStreamInitStatus>
) : Flow<LiveStreamInitStatus> {
    /**
     * Each collect starts a separate upstream collection. Every source state emits, even when the
     * selected status is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<LiveStreamInitStatus>) {
        flow.collect {
            collector.emit(property.get(it))
        }
    }
}
