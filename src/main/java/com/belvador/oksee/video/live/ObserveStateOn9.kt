/*
 * Copies a Boolean field of the view model's state onto the enabled flag of two sound buttons
 * while the owner is at least CREATED.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun LifecycleOwner.observeStateOn9(
    viewModel: LiveVideoViewModel,
    property: KProperty1<LiveVideoState, Boolean>,
    activity: LiveVideoActivity
) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.liveVideoState
            .map { property.get(it) }
            .distinctUntilChanged()
            .collect {
                // Both buttons always receive the same value, and a repeated value never reaches
                // here because distinctUntilChanged drops it.
                activity.mViewBind.videoSoundLandBtn.isEnabled = it
                activity.mViewBind.videoSoundBtn.isEnabled = it
            }
    }
}
