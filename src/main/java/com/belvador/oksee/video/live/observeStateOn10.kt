/*
 * Generic helper that feeds a collector the values of one state property for as long as the
 * owner's lifecycle stays at least CREATED. The call suspends until the lifecycle reaches
 * DESTROYED, when repeatOnLifecycle cancels the block and returns.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Collects distinct values of one state property while the owner is at least CREATED
internal suspend fun <T> LifecycleOwner.observeStateOn10(
    viewModel: LiveVideoViewModel, property: KProperty1<LiveVideoState, T>,
    collector: FlowCollector<T>,
) =
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        // distinctUntilChanged compares with equals, so the collector sees only changes: states
        // with the property true, true, false yield true, then false.
        viewModel.liveVideoState
            .map { property.get(it) }
            .distinctUntilChanged()
            .collect(collector)
    }
