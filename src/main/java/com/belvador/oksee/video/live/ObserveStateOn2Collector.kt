package com.belvador.oksee.video.live

import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the video status view with each emitted status.
 */
class ObserveStateOn2Collector(private val activity:LiveVideoActivity):FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // When driven by ObserveStateOn2Block, this receives only values that differ from the
        // previous one.
        activity.mViewBind.videoStatusView.changeVideoStatusUI(value)
    }
}
