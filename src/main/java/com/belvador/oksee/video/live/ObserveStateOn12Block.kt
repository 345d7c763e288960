/*
 * Feeds the value of prop1 from each live video state to the video status view, using the
 * ObserveStateOn2 flow and collector.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects the distinct values of [prop1] from the live video state.
 */
class ObserveStateOn12Block(
    private val model: LiveVideoViewModel,
    private val prop1: KProperty1<LiveVideoState, Int>,
    private val activity: LiveVideoActivity
) {
    suspend operator fun invoke() {
        // Back-to-back repeats are skipped: property values 1, 1, 2 update the view twice, first
        // with 1 and then with 2.
        ObserveStateOn2Flow(model.liveVideoState, prop1)
            .distinctUntilChanged()
            .collect(ObserveStateOn2Collector(activity))
    }
}
