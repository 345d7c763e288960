/*
 * Sends log lines to android.util.Log under a shared tag prefix, optionally extended with a
 * caller-supplied suffix. Debug output is gated by a flag that init sets, while error, info,
 * verbose and warning output is always written.
 */
package com.brinelor.cameraz.util

import android.util.Log

object CameraLog {
    private const val ROOT_TAG = "Q.CameraZ"

    private var isLogDebug = false

    private var rootTag = ROOT_TAG

    /**
     * Until this is called the flag stays false, so d writes nothing.
     */
    fun init(debuggable: Boolean) {
        isLogDebug = debuggable
    }
    /**
     * For tag "Net" this returns "Q.CameraZ.Net"; a null tag yields "Q.CameraZ" alone.
     */
    private fun getTag(tag: String? = null): String {
        return tag?.let { rootTag + "." + tag }
            ?: kotlin.run { rootTag }
    }

    // Debug output is only written after init(true)
    @JvmOverloads
    fun d(tag: String? = null, content: String, throwable: Throwable? = null) {
        if (isLogDebug) {
            val tagStr = getTag(tag)
            // A non-null throwable selects the Log overload that also records its stack trace.
            throwable?.let { Log.d(tagStr, content, throwable) } ?: Log.d(tagStr, content)
        }
    }

    @JvmOverloads
    fun e(tag: String? = null, content: String, throwable: Throwable? = null) {
        val tagStr = getTag(tag)
        throwable?.let { Log.e(tagStr, content, throwable) } ?: Log.e(tagStr, content)
    }

    @JvmOverloads
    fun i(tag: String? = null, content: String, throwable: Throwable? = null) {
        val tagStr = getTag(tag)
        throwable?.let { Log.i(tagStr, content, throwable) } ?: Log.i(tagStr, content)
    }

    @JvmOverloads
    fun v(tag: String? = null, content: String, throwable: Throwable? = null) {
        val tagStr = getTag(tag)
        throwable?.let { Log.v(tagStr, content, throwable) } ?: Log.v(tagStr, content)
    }

    @JvmOverloads
    fun w(tag: String? = null, content: String, throwable: Throwable? = null) {
        val tagStr = getTag(tag)
        throwable?.let { Log.w(tagStr, content, throwable) } ?: Log.w(tagStr, content)
    }
}
