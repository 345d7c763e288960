package com.belvador.oksee.video.live

import com.belvador.oksee.video.ui.changeScreenMode
import com.belvador.oksee.video.ui.handleVideoScreenMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each emitted screen mode to the layout and the render view.
 */
class ObserveStateOn3Collector(private val activity:LiveVideoActivity):FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The layout changes before the render view, so it still follows the mode when the view is
        // absent.
        activity.mViewBind.changeScreenMode(value)
        // This is skipped while hmMediaRenderView is null.
        activity.hmMediaRenderView?.setVideoScreenMode(value.handleVideoScreenMode())
    }
}
