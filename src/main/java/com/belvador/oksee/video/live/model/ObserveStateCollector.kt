/*
 * Turns a plain callback into a flow collector that runs it on each value.
 */
package com.belvador.oksee.video.live.model

import kotlinx.coroutines.flow.FlowCollector

class ObserveStateCollector<T>(
    private val action: (T) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) = action(value)

}
