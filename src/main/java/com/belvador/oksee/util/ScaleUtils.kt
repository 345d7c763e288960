package com.belvador.oksee.util

import android.content.Context

/** dp to px conversion and the screen width, by the display metrics of the context. */
object ScaleUtils {
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dip2px(context: Context, dpValue: Int): Int = dip2px(context, dpValue.toFloat())

    @JvmStatic
    fun getPixelsWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
