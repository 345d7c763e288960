/*
 * Exposes LiveVideoState's deviceName as a read-only property reference whose get casts the
 * receiver and returns that String field.
 */
package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState
import kotlin.jvm.internal.PropertyReference1Impl

internal object DeviceNameProperty : PropertyReference1Impl(
    LiveVideoState::class.java,
    "deviceName",
    "getDeviceName()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as LiveVideoState).deviceName
    }
}
