/*
 * A Flow that turns each LiveVideoState from an upstream flow into one boolean property value;
 * observeZoomVisible pairs it with ZoomVisibilityCollector.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

// Maps each state to the value of the given property
internal class ZoomVisibilityFlow(
    private val flow: Flow<LiveVideoState>,
    private val property: KProperty1<LiveVideoState, Boolean>,
) : Flow<Boolean> {
    /**
     * Nothing runs until collect is called, and each call starts its own collection of the
     * upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every upstream state gives one emission, repeats included, so callers filter duplicates
        // themselves.
        flow.collect { collector.emit(property.get(it)) }
    }
}
