/*
 * Detects device traits: whether the screen is tall enough to count as full-screen, which handset
 * brand it is, whether it runs HarmonyOS, and the status bar height. The full-screen result is
 * cached in two shared mutable flags, so only the first call measures the display. Brand checks
 * read Build.BRAND on every access.
 */
package com.belvador.oksee.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import java.util.Locale

object PhoneUtils {
    var mHasCheckAllScreen = false
    var mIsAllScreenDevice = false

    // 长宽比 >= 1.97 视为全面屏，结果只计算一次
    @JvmStatic
    fun isAllScreenDevice(context: Context): Boolean {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice
        }
        // The flag is set before measuring, so every later call returns this first result, even
        // when called with a different context.
        mHasCheckAllScreen = true
        mIsAllScreenDevice = false
        //全面屏适配说明 - 使用Google原生API判断是否全面屏
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay// 需要考虑横竖屏和状态栏
        val point = Point()
        display.getRealSize(point)
        val width: Float
        val height: Float
        // The shorter side is always used as width, so rotation does not change the result. A
        // 1080x2340 screen gives 2340/1080 ≈ 2.17 and counts as full-screen, while 1080x1920 gives
        // about 1.78 and does not.
        if (point.x < point.y) {
            width = point.x.toFloat()
            height = point.y.toFloat()
        } else {
            width = point.y.toFloat()
            height = point.x.toFloat()
        }
        if (height / width >= 1.97f) {
            mIsAllScreenDevice = true
        }
        return mIsAllScreenDevice
    }

    /**
     * Both huawei and honor brands count as Huawei, compared after lowercasing with the default
     * locale.
     */
    val isHuawei: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.getDefault()) == "huawei" || Build.BRAND.lowercase(
            Locale.getDefault()
        ) == "honor"

    fun isHarmonyOs(): Boolean {
        try {
            // The class is looked up by reflection. On devices without it, any Throwable is
            // swallowed and the method returns false.
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
            return "harmony".equals(
                osBrand.toString(), true
            )
        } catch (e: Throwable) {
        }
        return false
    }

    val isXiaomi: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.getDefault()) == "xiaomi"

    val isOPPO: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.getDefault()) == "oppo"

    val isVIVO: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.getDefault()) == "vivo"

    val isMeizu: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.getDefault()) == "meizu"

    val isSamsung: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.getDefault()) == "samsung"

    val isLeTV: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.getDefault()) == "letv"

    val isSmartisan: Boolean
        get() = if (Build.BRAND == null) {
            false
        } else Build.BRAND.lowercase(Locale.getDefault()) == "smartisan"

    /**
     * If the platform has no status_bar_height resource, getIdentifier returns 0 and
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    fun getStatusBarHeight(context: Context): Int {
        val res = context.resources
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
    }
}
