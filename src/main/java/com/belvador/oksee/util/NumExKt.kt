/*
 * Kotlin extensions that convert dp values to pixels through the application context. They also
 * turn nullable numbers and strings into zero defaults and format epoch milliseconds as date
 * strings in the device's default time zone.
 */
@file:JvmName("NumExKt")

package com.belvador.oksee.util

import com.belvador.oksee.OkseeApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Int.getDp() = ScaleUtils.dip2px(OkseeApplication.app, this.toFloat())

fun Double.getDp() = ScaleUtils.dip2px(OkseeApplication.app, this.toFloat())

fun Float.getDp() = ScaleUtils.dip2px(OkseeApplication.app, this)

/**
 * A null receiver becomes 0, and any other value is returned unchanged.
 */
fun Int?.toSafe(): Int {
    return if (this == null) 0 else this!!
}

fun Long?.toSafe(): Long {
    return if (this == null) 0L else this!!
}

/**
 * A new SimpleDateFormat is built on every call, so concurrent calls share no formatter state.
 */
fun Long.formatTime(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    val simpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)
    return simpleDateFormat.format(Date(this))

}

fun Long?.formatTimeOrEmpty(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    // Null, zero and negative timestamps all yield an empty string rather than a 1970 date.
    return if (this != null && this > 0L) {
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)
        simpleDateFormat.format(Date(this))
    } else {
        ""
    }

}

fun Long?.formatPointTimeOrEmpty(pattern: String = "yyyy.MM.dd HH:mm:ss"): String {
    return formatTimeOrEmpty(pattern)
}

/**
 * Unlike formatTimeOrEmpty, null is turned into 0 and formatted as the epoch date in the local
 * time zone.
 */
fun Long?.toFormat(): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    return simpleDateFormat.format(Date(this.toSafe()))

}

/**
 * The string is parsed as a Double and then truncated, so "3.9" gives 3 and null or unparsable
 * text gives 0.
 */
fun String?.toSafeInt(): Int = this.toSafeDouble().toInt()

fun String?.toSafeLong(): Long = this.toSafeDouble().toLong()

fun String?.toSafeDouble(): Double {
    return this?.toDoubleOrNull() ?: 0.0
}

fun String?.toSafeFloat(): Float {
    return this?.toFloatOrNull() ?: 0F
}
