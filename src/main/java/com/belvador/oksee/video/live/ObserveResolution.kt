/*
 * Keeps the text of the portrait and landscape resolution buttons matched to the stream index
 * picked from the view model's state. The buttons are rewritten only when that index changes,
 * while the owner is at least CREATED.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.reflect.KProperty1

suspend fun LifecycleOwner.observeResolution(
    mViewModel: LiveVideoViewModel,
    property: KProperty1<LiveVideoState, VideoStreamIndex>,
    activity: LiveVideoActivity
) {
    // The call suspends until the lifecycle is destroyed, so it needs a coroutine of its own.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        mViewModel.liveVideoState.map {
            property.get(it)
        }.distinctUntilChanged().collect {
            // HD gets one label. Every other index, not just a single alternative, falls to the
            // second label, and both buttons always show the same label.
            val isHd = it === VideoStreamIndex.HD
            activity.mViewBind.videoSwitchResolutionBtn.text = if (isHd) "高清" else "超清"
            activity.mViewBind.videoSwitchResolutionLandBtn.text = if (isHd) "高清" else "超清"
        }
    }
}
