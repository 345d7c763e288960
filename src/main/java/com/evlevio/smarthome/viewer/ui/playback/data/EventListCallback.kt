/*
 * Turns the event-list callback into a coroutine result. On success it resumes with the events
 * sorted by eventComparison. Errors and retry requests instead resume the caller with an
 * IllegalArgumentException.
 */
package com.evlevio.smarthome.viewer.ui.playback.data

import android.util.Log
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.callback.IEventListCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EventListCallback(
    private val continuation: Continuation<List<EventBean>>
) : IEventListCallback {
    override fun onError(errorCode: Int) {
        Log.i("xxxxxx", "4.getCloudEventList onError $errorCode")
        continuation.resumeWithException(IllegalArgumentException("请求失败，error = $errorCode"))
    }

    override fun onSuccess(needTryAgain: Boolean, eventBeans: MutableList<EventBean>?) {
        Log.i("xxxxxx", "4.getCloudEventList onSuccess  needTryAgain = $needTryAgain")
        // A retry request fails the continuation. The return is needed because resuming a
        // continuation a second time throws IllegalStateException.
        if (needTryAgain){
            continuation.resumeWithException(IllegalArgumentException("重试"))
            return
        }
        if (eventBeans.isNullOrEmpty()) {
            continuation.resume(arrayListOf())
        } else {
            // Sorts the received list in place and resumes with that same list object.
            eventBeans.sortWith(eventComparison)
            continuation.resume(eventBeans)
        }
    }
}
