// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): "yyyy-MM-dd HH:mm:ss" to epoch milliseconds (0 when it does not parse).
package com.evlevio.smarthome.viewer.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {
    @JvmStatic
    fun dateToMillis(date: String): Long = try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
