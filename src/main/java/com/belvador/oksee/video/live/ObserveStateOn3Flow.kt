/*
 * Turns a LiveVideoState flow into a flow of one Int property, read with prop1, through
 * ObserveStateOn3FlowCollector.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the values of [prop1] taken from [unsafeTransform].
 */
class ObserveStateOn3Flow(private val unsafeTransform:Flow<LiveVideoState>,private val prop1: KProperty1<LiveVideoState, Int>):Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect starts a fresh upstream collection, and an exception from prop1.get or from
        // downstream ends it.
        unsafeTransform.collect(ObserveStateOn3FlowCollector(collector,prop1));
    }
}
