package com.example.miaow.base.utils

import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.NonNull
import androidx.annotation.Px

/**
 * Each call adds one more style, and calls stack.
 */
interface DslSpan {

    fun setColor(@ColorInt color: Int)

    /**
     * 设置点击事件
     *
     * @param color 字体颜色
     * @param underlineText 下划线
     * @param onClick 点击事件
     */
    fun setClick(@ColorInt color: Int, underlineText: Boolean, onClick: (view: View) -> Unit)

    fun setStrikethrough() // 删除线

    fun setBackgroundColor(@ColorInt color: Int) // 背景色

    /**
     * A null bounds sizes the drawable to its intrinsic width and height.
     */
    fun setImage(@NonNull drawable: Drawable, bounds: Rect? = null) // 图片Span

    fun setStyle(style: Int = Typeface.NORMAL) // 字体样式

    /**
     * Passing false adds nothing.
     */
    fun setUnderLine(use: Boolean) // 下划线
    
    fun setSize(@Px size: Int) // 字体尺寸

}
