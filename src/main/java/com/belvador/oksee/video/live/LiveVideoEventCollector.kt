/*
 * Forwards each LiveVideoEvent a flow emits to the activity's handleLiveVideoEvent, one event at a
 * time, in emission order.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoEvent

import kotlinx.coroutines.flow.FlowCollector

private class LiveVideoEventCollector(private val activity: LiveVideoActivity) : FlowCollector<LiveVideoEvent> {
    override suspend fun emit(value: LiveVideoEvent) {
        activity.handleLiveVideoEvent(value)
    }
}
