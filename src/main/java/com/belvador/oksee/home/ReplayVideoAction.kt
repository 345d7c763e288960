/*
 * Builds a click handler that opens ReplayVideoActivity for the device, passing its id and a fixed
 * TIMELINE_MODE value as intent extras.
 */
package com.belvador.oksee.home

import android.content.Context
import android.content.Intent
import com.belvador.oksee.video.record.ReplayVideoActivity

fun ReplayVideoAction(
    context: Context,
    device: ExtendedGroupDeviceBean
): () -> Unit {
    return {
        val intent = Intent(context, ReplayVideoActivity::class.java).apply {
            putExtra("deviceId", device.deviceId)
            putExtra("TIMELINE_MODE", 1003)
        }
        context.startActivity(intent)
    }
}
