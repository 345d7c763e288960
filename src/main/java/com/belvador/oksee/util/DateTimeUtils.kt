package com.belvador.oksee.util

import java.text.SimpleDateFormat
import java.util.Locale

/** Conversions between "yyyy-MM-dd HH:mm:ss" local times and millisecond time stamps. */
object DateTimeUtils {
    private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun stampToDate(stamp: Long): String = SimpleDateFormat(PATTERN, Locale.getDefault()).format(stamp)

    @JvmStatic
    fun dateToStamp(date: String): Long = SimpleDateFormat(PATTERN, Locale.getDefault()).parse(date)?.time ?: 0L
}
