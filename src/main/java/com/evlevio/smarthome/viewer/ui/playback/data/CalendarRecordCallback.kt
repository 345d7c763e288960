/*
 * Bridges the record-calendar callback into a coroutine continuation, resuming it once with the
 * reported string list.
 */
package com.evlevio.smarthome.viewer.ui.playback.data

import com.evlevio.smarthome.viewer.callback.IRecordCalendarCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CalendarRecordCallback(
    private val continuation: Continuation<List<String>>
) : IRecordCalendarCallback {

    override fun onError(errorCode: Int) {
        // The error code is dropped, so the caller sees an empty list, just as it does for a null
        // or empty success.
        continuation.resume(arrayListOf())
    }

    override fun onSuccess(list: MutableList<String>?) {
        if (list.isNullOrEmpty()) {
            continuation.resume(arrayListOf())
        } else {
            continuation.resume(list)
        }
    }
}
