// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the phone's current time in the form a device takes.
package com.evlevio.smarthome.viewer.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    @JvmStatic
    fun parseTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
}
