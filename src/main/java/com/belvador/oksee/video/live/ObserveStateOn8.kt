/*
 * Collects one nullable Int field of the view model's state while the owner is at least CREATED.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

private suspend fun LifecycleOwner.observeStateOn8(
    viewModel: LiveVideoViewModel,
    property: KProperty1<LiveVideoState, Int?>,
    activity: LiveVideoActivity
) {
    // This suspends until the owner is destroyed, cancelling collection below CREATED and
    // restarting it on reaching CREATED again.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.liveVideoState
            .map { property.get(it) }
            .distinctUntilChanged()
            .onEach {

            }.collect()
    }
}
