// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup), which no registry here serves: a popup
// shown across the full width at the bottom of the screen, with rounded top corners.
package com.lxj.xpopup.core

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup

open class BottomPopupView(context: Context) : BasePopupView(context) {

    override fun windowGravity(): Int = Gravity.BOTTOM

    override fun windowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun defaultBackground(radius: Float): GradientDrawable =
        super.defaultBackground(radius).apply {
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
}
