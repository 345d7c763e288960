/*
 * Maps each live video state to the caller's chosen Boolean field and applies every distinct value
 * to the sound buttons and the render view, suspending for as long as the collection runs.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.R
import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import com.belvador.oksee.video.ui.setTopImage
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Updates the sound buttons and mutes or unmutes the render view when the sound flag changes.
suspend fun LiveVideoActivity.observeVideoSoundState(viewModel: LiveVideoViewModel, field: KProperty1<LiveVideoState, Boolean>) {
    // Repeated values are skipped, so the sequence true, true, false runs the body twice.
    viewModel.liveVideoState.map { field.get(it) }.distinctUntilChanged().collect {
        mViewBind.videoSoundLandBtn.setImageResource(
            if (it) R.mipmap.ic_video_sound_open_land else R.mipmap.ic_video_sound_close_land)
        mViewBind.videoSoundBtn.setTopImage(if (it) R.mipmap.ic_video_sound else R.mipmap.ic_video_sound_off)
        if (it) {
            // The safe call means a null render view skips muting but still pauses music.
            hmMediaRenderView?.stopMute()
            pauseMusic()
        } else {
            hmMediaRenderView?.startMute()
        }
    }
}
