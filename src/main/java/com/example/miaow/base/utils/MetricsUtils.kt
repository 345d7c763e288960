/*
 * Reads screen size, density and unit scale factors from the display metrics; each top-level
 * function takes the context from BaseContentProvider, while the matching Context extension does
 * the work for any context.
 */
package com.example.miaow.base.utils

import android.content.Context
import com.example.miaow.base.provider.BaseContentProvider

/**
 * 获取手机屏幕宽度
 */
fun screenWidth(): Int = BaseContentProvider.context().getScreenWidth().let {
    // Rounds an odd width up to even, so 1081 becomes 1082.
    if (it % 2 == 0) it else it + 1
}

fun Context.getScreenWidth(): Int {
    val metrics = resources.displayMetrics
    return metrics.widthPixels
}

/**
 * 获取手机屏幕高度
 */
fun screenHeight(): Int = BaseContentProvider.context().getScreenHeight().let {
    if (it % 2 == 0) it else it + 1
}

fun Context.getScreenHeight(): Int {
    val metrics = resources.displayMetrics
    return metrics.heightPixels
}

/**
 * 获取屏幕密度 dpi
 */
fun densityDpi(): Int = BaseContentProvider.context().getDensityDpi()

fun Context.getDensityDpi(): Int {
    return resources.displayMetrics.densityDpi
}

/**
 * dp值换算为px值(根据px相对于dp的换算比例).
 */
fun dp2px(dp: Float): Float {
    return BaseContentProvider.context().dp2px(dp)
}
fun Context.dp2px(dp: Float): Float {
    val scale = resources.displayMetrics.density
    // The added 0.5 only rounds once the caller truncates to an integer; the Float itself stays
    // unrounded, so 10dp at density 3 gives 30.5.
    return dp * scale + 0.5f
}

/**
 * px值换算为dp值(根据px相对于dp的换算比例).
 */
fun px2dp(px: Float): Float {
    return BaseContentProvider.context().px2dp(px)
}
fun Context.px2dp(px: Float): Float {
    val scale = resources.displayMetrics.density
    return px / scale + 0.5f
}

/**
 * px值换算为sp值(根据px相对于sp的换算比例).
 */
fun px2sp(px: Float): Float {
    return BaseContentProvider.context().px2sp(px)
}
fun Context.px2sp(px: Float): Float {
    // scaledDensity includes the user's font size setting, so sp conversions differ from dp ones
    // when text size is changed.
    val scale = resources.displayMetrics.scaledDensity
    return px / scale + 0.5f
}

/**
 * sp值换算为px值(根据px相对于sp的换算比例).
 */
fun sp2px(sp: Float): Float {
    return BaseContentProvider.context().sp2px(sp)
}
fun Context.sp2px(sp: Float): Float {
    val scale = resources.displayMetrics.scaledDensity
    return sp * scale + 0.5f
}
