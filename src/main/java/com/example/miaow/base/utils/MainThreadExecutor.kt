/*
 * Single shared Executor that runs each task later on the main thread by posting it to a Handler
 * bound to the main Looper.
 */
package com.example.miaow.base.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor private constructor() : Executor {

    private val handler = Handler(Looper.getMainLooper())

    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }

    companion object {
        private val INSTANCE = MainThreadExecutor()

        @JvmStatic
        fun get(): MainThreadExecutor = INSTANCE
    }

}
