/*
 * Keeps the video title text in step with the view model's state: a mapped flow pulls the chosen
 * string property, drops repeats, and writes each new value to the activity's title view.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.reflect.KProperty1

/**
 * Lifecycle block that collects the title property and updates text.
 */
class TitleLifecycleBlock(
    private val owner: LifecycleOwner,
    private val model: LiveVideoViewModel,
    private val property: KProperty1<LiveVideoState, String?>,
    private val activity: LiveVideoActivity
) {
    suspend fun run() {
        // Collection is cancelled once the owner is destroyed, and run() returns only then.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            TitleStateFlow(model.liveVideoState, property)
                .distinctUntilChanged()
                .collect(TitleTextCollector(activity))
        }
    }
}
