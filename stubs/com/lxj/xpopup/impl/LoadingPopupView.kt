// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup), which no registry here serves: a small
// dark box with a spinning ProgressBar and the title under it, shown until dismiss().
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView

class LoadingPopupView(context: Context, private val bindLayoutId: Int) : CenterPopupView(context) {

    enum class Style { Spinner, ProgressBar }

    internal var loadingTitle: CharSequence? = null
    internal var loadingStyle: Style = Style.Spinner

    override fun getImplLayoutId(): Int = bindLayoutId

    override fun windowWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun createDefaultContent(): View {
        val pad = popupDp(20f).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.setPadding(pad, pad, pad, pad)
        root.background = GradientDrawable().apply {
            setColor(Color.parseColor("#CC000000"))
            cornerRadius = popupDp(12f)
        }
        // Both styles spin; the ProgressBar style is the larger one.
        val size = popupDp(if (loadingStyle == Style.ProgressBar) 40f else 30f).toInt()
        // XPopup draws the Spinner style with its own spinner view rather than an Android
        // ProgressBar; this stub uses a ProgressBar for both styles.
        root.addView(ProgressBar(context).apply { isIndeterminate = true }, LinearLayout.LayoutParams(size, size))
        root.addView(TextView(context).apply {
            namedAs("tv_title")
            setTextColor(Color.WHITE)
            textSize = 14f
            setPadding(0, pad / 2, 0, 0)
        })
        return root
    }

    override fun onCreate() {
        super.onCreate()
        findViewByName<TextView>("tv_title")?.let {
            if (loadingTitle.isNullOrEmpty()) it.visibility = View.GONE else it.text = loadingTitle
        }
    }
}
