// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): told the month shown in the calendar.
package com.evlevio.smarthome.viewer.ui.playback.data

interface OnCalendarMonthChangedListener {
    fun onCurMonthChanged(year: Int, month: Int)
}
