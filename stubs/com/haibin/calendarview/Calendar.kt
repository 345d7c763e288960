// Stand-in for CalendarView's Calendar (com.haibin.calendarview), which no registry here serves:
// one day. toString() is yyyyMMdd, the key the caller marks days under; equal when the day is.
package com.haibin.calendarview

import java.util.Locale

class Calendar {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0

    override fun equals(other: Any?): Boolean =
        other is Calendar && other.year == year && other.month == month && other.day == day

    override fun hashCode(): Int = (year * 100 + month) * 100 + day

    override fun toString(): String = String.format(Locale.US, "%04d%02d%02d", year, month, day)
}
