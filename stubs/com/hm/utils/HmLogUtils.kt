// Stand-in for the camera vendor's utility library (com.hm.utils): logging.
package com.hm.utils

import android.util.Log

object HmLogUtils {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
