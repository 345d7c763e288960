// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a request run off the main thread whose
// result goes to the callback on the main thread, unless the task was cancelled first.
package com.evlevio.smarthome.viewer.api.impl

import com.evlevio.smarthome.viewer.api.ITask
import com.evlevio.smarthome.viewer.callback.INVRBindSubDevCallback
import com.evlevio.smarthome.viewer.callback.INVRSearchSubDevCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import java.util.concurrent.Executors

open class BaseTask(private val deviceId: String? = null) : ITask {
    @Volatile
    var isCancelled = false
        private set

    fun getDeviceId(): String? = deviceId

    override fun cancelRequest() {
        isCancelled = true
    }

    /** Runs [block] on a worker; a result of 0 is success, anything else is handed on as the error code. */
    fun startRequest(block: () -> Int, callback: Any?) {
        worker.execute {
            val result = try {
                block()
            } catch (e: Exception) {
                ErrorEnum.ERR.intValue()
            }
            StandInCloud.post(0) {
                if (isCancelled) return@post
                when (callback) {
                    is IResultCallback -> if (result == 0) callback.onSuccess() else callback.onError(result)
                    is INVRSearchSubDevCallback -> if (result == 0) callback.onSuccess() else callback.onError(result)
                    is INVRBindSubDevCallback -> if (result == 0) callback.onSuccess() else callback.onError(result)
                }
            }
        }
    }

    /** Posts [block] to the main thread after [delayMs] unless the task is cancelled by then. */
    fun later(delayMs: Long, block: () -> Unit) {
        StandInCloud.post(delayMs) { if (!isCancelled) block() }
    }

    companion object {
        val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "standin-sdk").apply { isDaemon = true } }
    }
}
