/*
 * Adapts the record-list callback to a coroutine continuation. Errors resume it with an
 * IllegalArgumentException carrying the error code, and null or empty results become an empty
 * list. Any other list is sorted by recordComparison before it is returned.
 */
package com.evlevio.smarthome.viewer.ui.playback.data

import android.util.Log
import com.evlevio.smarthome.viewer.bean.config.RecordBean
import com.evlevio.smarthome.viewer.callback.IRecordListCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RecordListCallback(
    private val continuation: Continuation<List<RecordBean>>
) : IRecordListCallback {
    override fun onError(errorCode: Int) {
        Log.i("xxxxxx", "3.getCloudRecordList onError $errorCode")
        continuation.resumeWithException(IllegalArgumentException("请求失败，error = $errorCode"))
    }

    override fun onSuccess(recordBeans: MutableList<RecordBean>?) {
        Log.i("xxxxxx", "3.getCloudRecordList onSuccess")
        if (recordBeans.isNullOrEmpty()) {
            continuation.resume(arrayListOf())
        } else {
            // Sorting mutates the received list in place, and that same instance is then handed to
            // the coroutine.
            recordBeans.sortWith(recordComparison)
            continuation.resume(recordBeans)
        }
    }
}
