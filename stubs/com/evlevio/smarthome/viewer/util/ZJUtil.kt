// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): date, locale and size helpers.
package com.evlevio.smarthome.viewer.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ZJUtil {
    const val DATE_FORMAT_GMT_SECOND = "yyyy-MM-dd HH:mm:ss"
    const val DATE_FORMAT_NO_TIME = "yyyy-MM-dd"

    /** Language codes of the SDK; 15 is Persian. */
    private val LANGUAGES = mapOf("zh" to 0, "en" to 1, "fa" to 15)

    private fun format(pattern: String, gmt: Boolean): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US).apply {
            if (gmt) timeZone = TimeZone.getTimeZone("GMT")
        }

    @JvmStatic
    fun date2StringGMT(format: String, date: Date): String = format(format, true).format(date)

    @JvmStatic
    fun String2DateGMT(format: String, value: String): Date =
        format(format, true).parse(value) ?: throw IllegalArgumentException(value)

    @JvmStatic
    fun calculateByDate(date: Date, days: Int): Date = add(date, Calendar.DAY_OF_MONTH, days)

    @JvmStatic
    fun calculateByMinute(date: Date, minutes: Int): Date = add(date, Calendar.MINUTE, minutes)

    private fun add(date: Date, field: Int, amount: Int): Date {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        calendar.time = date
        calendar.add(field, amount)
        return calendar.time
    }

    @JvmStatic
    fun dateString2dateStringGMT(value: String, fromFmt: String, toFmt: String): String =
        format(toFmt, true).format(String2DateGMT(fromFmt, value))

    @JvmStatic
    fun dateString2dateString(value: String, fromFmt: String, toFmt: String): String {
        val date = format(fromFmt, false).parse(value) ?: throw IllegalArgumentException(value)
        return format(toFmt, false).format(date)
    }

    @JvmStatic
    fun getCurLanguage(): Int = LANGUAGES[Locale.getDefault().language] ?: 1

    @JvmStatic
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun dp2px(ctx: Context, dp: Int): Int = (dp * ctx.resources.displayMetrics.density + 0.5f).toInt()
}
