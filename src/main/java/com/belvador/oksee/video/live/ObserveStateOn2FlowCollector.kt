package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each state to the value of [prop1] and passes it downstream.
 */
class ObserveStateOn2FlowCollector(private val unsafeFlow:FlowCollector<Int>,private val prop1: KProperty1<LiveVideoState, Int>):FlowCollector<LiveVideoState> {
    /**
     * This runs for every upstream state, even when this property is unchanged. Duplicates are
     * filtered downstream.
     */
    override suspend fun emit(value: LiveVideoState) = unsafeFlow.emit(prop1.get(value))
}
