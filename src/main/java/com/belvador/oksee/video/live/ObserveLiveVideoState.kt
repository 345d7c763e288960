/*
 * Watches one chosen property of the view model's live video state while the owner is at least
 * CREATED, and passes each changed value to a LiveVideoStateCollector built for the activity.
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

suspend fun LifecycleOwner.observeLiveVideoState(
    mViewModel: LiveVideoViewModel,
    property: KProperty1<LiveVideoState, Any>,
    activity: LiveVideoActivity
) {
    // The call suspends until the lifecycle is destroyed, so the caller must launch it in its own
    // coroutine.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        // distinctUntilChanged drops repeats, so updates that leave this property equal to its
        // last value never reach the collector.
        mViewModel.liveVideoState.map {
            property.get(it)
        }.distinctUntilChanged().collect(LiveVideoStateCollector(activity))
    }
}
