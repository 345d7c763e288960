/*
 * Calls action with the chosen property of each view-model state.
 */
package com.belvador.oksee.video.live.model

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.reflect.KProperty1

class StateObserverBlock(
    private val model: LiveVideoViewModel,
    private val prop: KProperty1<LiveVideoState, Any>,
    private val action: (Any?) -> Unit
) {

    /**
     * distinctUntilChanged compares mapped values with equals, so state changes that leave this
     * property equal do not call action again.
     */
    suspend fun run() = MappedFlow(model.liveVideoState, prop)
        .distinctUntilChanged()
        .collect(ObserveStateCollector(action))

}
