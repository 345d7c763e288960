/*
 * Records styles for one run of text. Each DslSpan setter adds a span object to the spans list
 * rather than applying it, so whoever runs a DSL block can read spans afterwards and attach them
 * to the text. Calling a setter twice adds two spans.
 */
package com.example.miaow.base.utils

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px

class DslSpanImpl : DslSpan {

    /**
     * Spans are kept in the order the setters were called, and the list is public and mutable.
     */
    var spans = mutableListOf<CharacterStyle>()

    override fun setBackgroundColor(@ColorInt color: Int) {
        spans.add(BackgroundColorSpan(color))
    }

    override fun setClick(@ColorInt color: Int, underlineText: Boolean, onClick: (view: View) -> Unit) {
        spans.add(object : ClickableSpan() {
            // Overriding this replaces ClickableSpan's default link color and forced underline
            // with the color and underline flag passed in.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underlineText
            }

            override fun onClick(widget: View) {
                onClick.invoke(widget)
            }
        })
    }

    override fun setColor(@ColorInt color: Int) {
        spans.add(ForegroundColorSpan(color))
    }

    override fun setImage(drawable: Drawable, bounds: Rect?) {
        // Without explicit bounds the drawable is sized to its intrinsic size; for example, a
        // 48x24 drawable gets bounds 0,0,48,24.
        if (bounds != null) drawable.bounds = bounds
        else drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spans.add(VerticalAlignImageSpan(drawable, 1))
    }

    override fun setSize(@Px size: Int) {
        spans.add(AbsoluteSizeSpan(size))
    }

    override fun setStrikethrough() {
        spans.add(StrikethroughSpan())
    }

    override fun setStyle(style: Int) {
        spans.add(StyleSpan(style))
    }

    override fun setUnderLine(use: Boolean) {
        // Passing false adds nothing, so it cannot turn off an underline drawn by setClick.
        if (use) spans.add(UnderlineSpan())
    }
}
