package com.belvador.oksee.video.live

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the distinct values of one LiveVideoState property for observeLiveVideoState. No view
 * of the activity is bound to a property of any type, so each value is only logged under the
 * activity's name.
 */
class LiveVideoStateCollector(private val activity: LiveVideoActivity) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        Log.d(activity.javaClass.simpleName, "live video state: $value")
    }
}
