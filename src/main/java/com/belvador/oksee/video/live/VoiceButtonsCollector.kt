/*
 * Applies the on/off voice state to the activity: it swaps the portrait and landscape voice button
 * icons, shows or hides the recording hint, and starts or stops talk on the render view when one
 * exists.
 */
package com.belvador.oksee.video.live

import android.view.View
import com.belvador.oksee.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that updates voice button UI and talk state.
 */
class VoiceButtonsCollector(
    private val activity: LiveVideoActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.mViewBind.videoVoiceLandBtn.setImageResource(R.mipmap.ic_video_voice_land_on_line)
            activity.mViewBind.videoRecordingAudioDesc.visibility = View.VISIBLE
            activity.mViewBind.videoVoiceBtn.setImageResource(R.mipmap.ic_video_voice_on_line)
            // Voice is activated before talk starts, and both calls are skipped when the render
            // view is null.
            activity.hmMediaRenderView?.activateVoice()
            activity.hmMediaRenderView?.startTalk()
        } else {
            activity.mViewBind.videoRecordingAudioDesc.visibility = View.GONE
            activity.mViewBind.videoVoiceBtn.setImageResource(R.mipmap.ic_video_voice)
            activity.mViewBind.videoVoiceLandBtn.setImageResource(R.mipmap.ic_video_voice_land)
            activity.hmMediaRenderView?.stopTalk()
        }
    }
}
