/*
 * Writes each title it receives, including null, straight into the activity's title text view.
 */
package com.belvador.oksee.video.live

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that binds title text to [com.belvador.oksee.databinding.ActivityLiveVideoBinding.videoTitleTv].
 */
class TitleTextCollector(
    private val activity: LiveVideoActivity
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null value clears the shown text.
        activity.mViewBind.videoTitleTv.text = value
    }
}
