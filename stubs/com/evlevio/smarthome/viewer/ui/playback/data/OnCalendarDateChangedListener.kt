// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): told the day picked in the calendar.
package com.evlevio.smarthome.viewer.ui.playback.data

interface OnCalendarDateChangedListener {
    /** dateTime is yyyy-MM-dd 00:00:00. */
    fun onCurrDateChanged(dateTime: String)
}
