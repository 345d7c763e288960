package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each state to the value of [prop1] and passes it downstream.
 */
class ObserveStateOn3FlowCollector(private val unsafeFlow:FlowCollector<Int>,private val prop1: KProperty1<LiveVideoState, Int>):FlowCollector<LiveVideoState> {
    /**
     * The property is read for every upstream state. Filtering out unchanged values happens
     * further downstream.
     */
    override suspend fun emit(value: LiveVideoState) = unsafeFlow.emit(prop1.get(value))
}
