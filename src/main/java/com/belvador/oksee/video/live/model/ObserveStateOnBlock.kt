/*
 * Runs a state observer while the owner's lifecycle is at least CREATED, cancelling it when the
 * lifecycle drops below that and restarting it if it returns.
 */
package com.belvador.oksee.video.live.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.reflect.KProperty1

class ObserveStateOnBlock(
    private val owner: LifecycleOwner,
    private val model: LiveVideoViewModel,
    private val prop: KProperty1<LiveVideoState, Any>,
    private val action: (Any?) -> Unit
) {

    /**
     * repeatOnLifecycle suspends until the owner is destroyed, so the calling coroutine stays
     * suspended that long.
     */
    suspend fun run() = owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        StateObserverBlock(model, prop, action).run()
    }

}
