package com.evlevio.smarthome.viewer.ui.playback.data

import android.util.Log
import com.evlevio.smarthome.viewer.bean.config.RecordBean
import com.evlevio.smarthome.viewer.callback.IRecordListCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with the next start time (end time of the last record) and the records,
 * or with the original start time and an empty list when nothing was found.
 */
class EventRecordListCallback(
    private val num: Int,
    private val continuation: Continuation<Pair<String, List<RecordBean>>>,
    private val startTime: String,
) : IRecordListCallback {

    /**
     * Errors are not thrown: the caller gets the unchanged startTime and an empty list, exactly as
     * when nothing was found.
     */
    override fun onError(errorCode: Int) {
        Log.i("xxxxxx", "3.getEventRecordList num = $num errorCode = $errorCode")
        continuation.resume(startTime to arrayListOf())
    }

    override fun onSuccess(recordBeans: MutableList<RecordBean>?) {
        if (recordBeans.isNullOrEmpty()) {
            Log.i("xxxxxx", "3.getEventRecordList noEvent num = $num")
            continuation.resume(startTime to arrayListOf())
        } else {
            // No sorting happens here, so the next start time is the endTime of whichever record
            // the list holds last.
            val nextStartTime = recordBeans[recordBeans.size - 1].endTime
            Log.i(
                "xxxxxx",
                "3.getEventRecordList currDay num = $num nextStartTime = $nextStartTime size = ${recordBeans.size}"
            )
            continuation.resume(nextStartTime to recordBeans)
        }
    }
}
