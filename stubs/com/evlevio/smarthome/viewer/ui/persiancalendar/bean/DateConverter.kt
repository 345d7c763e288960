// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): Gregorian to Persian (Jalali) dates,
// by the usual day-count arithmetic of the Jalali calendar.
package com.evlevio.smarthome.viewer.ui.persiancalendar.bean

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PersianDate(val year: Int, val month: Int, val day: Int)

object DateConverter {
    private val DAYS_BEFORE_MONTH = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)

    /** date is read leniently with format, so "2024-5-0" is the last day of April. */
    @JvmStatic
    fun getPersianDate(date: String, format: String): PersianDate {
        val parsed = SimpleDateFormat(format, Locale.US).apply { isLenient = true }.parse(date)
            ?: throw IllegalArgumentException(date)
        val calendar = Calendar.getInstance().apply { time = parsed }
        return gregorianToPersian(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    private fun gregorianToPersian(gy: Int, gm: Int, gd: Int): PersianDate {
        val gy2 = if (gm > 2) gy + 1 else gy
        var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + DAYS_BEFORE_MONTH[gm - 1]
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        return if (days < 186) {
            PersianDate(jy, 1 + days / 31, 1 + days % 31)
        } else {
            PersianDate(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30)
        }
    }
}
