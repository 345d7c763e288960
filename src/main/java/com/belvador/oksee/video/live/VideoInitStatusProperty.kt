/*
 * Exposes LiveVideoState's videoInitStatus as a mutable property reference. get returns the Int
 * field, and set converts any Number to Int before storing it.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object VideoInitStatusProperty : MutablePropertyReference1Impl(
    LiveVideoState::class.java,
    "videoInitStatus",
    "getVideoInitStatus()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as LiveVideoState).videoInitStatus
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as LiveVideoState).videoInitStatus = (value as Number).toInt()
    }
}
