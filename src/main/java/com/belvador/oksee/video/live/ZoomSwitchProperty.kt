/*
 * Exposes LiveVideoState's zoomSwitch as a mutable property reference. get returns the Boolean
 * field, and set casts the value to Boolean, which throws for any other type.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ZoomSwitchProperty : MutablePropertyReference1Impl(
    LiveVideoState::class.java,
    "zoomSwitch",
    "getZoomSwitch()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as LiveVideoState).zoomSwitch
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as LiveVideoState).zoomSwitch = value as Boolean
    }
}
