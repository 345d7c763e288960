/*
 * Maps each live video state to the value of prop1 and pushes each changed value to the video
 * status view.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects the distinct values of [prop1] from the live video state.
 */
class ObserveStateOn2Block(
    private val model: LiveVideoViewModel,
    private val prop1: KProperty1<LiveVideoState, Int>,
    private val activity: LiveVideoActivity
) {
    suspend operator fun invoke() {
        // Each call collects liveVideoState afresh. distinctUntilChanged drops only consecutive
        // equal values, not every value seen before.
        ObserveStateOn2Flow(model.liveVideoState, prop1)
            .distinctUntilChanged()
            .collect(ObserveStateOn2Collector(activity))
    }
}
