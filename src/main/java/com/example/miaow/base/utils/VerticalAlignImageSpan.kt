package com.example.miaow.base.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

/**
 * 可设置垂直对齐的图片 Span
 *
 * align takes the DynamicDrawableSpan values: ALIGN_BOTTOM (0) puts the image on the line's
 * bottom, ALIGN_BASELINE (1) on the text baseline, ALIGN_CENTER (2) centres it on the text.
 * A drawable taller than the text grows the line evenly above and below.
 */
class VerticalAlignImageSpan(drawable: Drawable, private val align: Int) : ImageSpan(drawable, align) {

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            fm.ascent = fontFm.ascent
            fm.descent = fontFm.descent
            if (rect.height() > fontHeight) {
                val extra = rect.height() - fontHeight
                fm.ascent -= extra / 2
                fm.descent += extra - extra / 2
            }
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        val height = d.bounds.height()
        val transY = when (align) {
            DynamicDrawableSpan.ALIGN_BOTTOM -> bottom - height
            DynamicDrawableSpan.ALIGN_BASELINE -> y - height
            else -> {
                // Centres the image on the text's own ascent..descent span around the baseline.
                val fm = paint.fontMetricsInt
                y + (fm.ascent + fm.descent) / 2 - height / 2
            }
        }
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
