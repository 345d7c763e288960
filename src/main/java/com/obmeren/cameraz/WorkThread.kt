/*
 * Runs a Looper on its own thread and hands out a Handler that posts work to it. getHandler blocks
 * on a latch until run() has created the looper and the handler. It must therefore be called only
 * after start(), or it waits forever. quit drops every pending message and then stops the loop.
 */
package com.obmeren.cameraz

import android.os.Handler
import android.os.Looper
import com.brinelor.cameraz.util.CameraLog
import java.util.concurrent.CountDownLatch

/**
 * 带Handler的线程,可自定义任务
 */
class WorkThread : Thread() {
    companion object {
        private const val TAG = "WorkThread"
    }

    var looper: Looper? = null

    private var handler: Handler? = null

    private val readyLatch = CountDownLatch(1)

    /**
     * 获取任务执行器
     */
    fun getHandler(): Handler? {
        try {
            // If the wait is interrupted, the exception is swallowed and the returned handler may
            // still be null.
            readyLatch.await()
        } catch (e: InterruptedException) {
        }
        return handler
    }

    override fun run() {
        CameraLog.d(TAG, "run")
        Looper.prepare()
        looper = Looper.myLooper()
        handler = Handler(looper!!)
        // The latch opens only after handler is assigned, so any caller that gets past it sees the
        // non-null handler.
        readyLatch.countDown()
        Looper.loop()
    }

    fun quit(safely: Boolean) {
        try {
            // A null token removes every pending callback and message queued on this handler.
            handler?.removeCallbacksAndMessages(null)
            if (safely) {
                looper?.quitSafely()
            } else {
                looper?.quit()
            }
            // 打断
            interrupt()
        } catch (e: Exception) {
            CameraLog.w(TAG, "interrupt exception. ${e.message}")
        }
    }
}
