// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a repeating timer and unsigned conversion.
package com.evlevio.smarthome.viewer.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Runs action every intervalMs until the returned job is cancelled. */
fun CoroutineScope.startTimer(intervalMs: Long, action: () -> Unit): Job = launch {
    while (isActive) {
        action()
        delay(intervalMs)
    }
}

fun Int.toUnsignedInt(): Long = this.toLong() and 0xFFFFFFFFL
