// Stand-in for XPopup's BasePopupView (com.lxj.xpopup), which no registry here serves. A popup is a
// FrameLayout holding the layout of getImplLayoutId(); show() puts it into a real Android Dialog,
// dismiss() closes that Dialog. Back press and a touch outside also go through dismiss().
package com.lxj.xpopup.core

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.WindowCompat

abstract class BasePopupView(context: android.content.Context) : FrameLayout(context) {

    var popupInfo: PopupInfo = PopupInfo()

    private var popupDialog: Dialog? = null
    private var contentCreated = false

    /** True while the popup's Dialog is on screen. */
    val isShow: Boolean
        get() = popupDialog?.isShowing == true

    /** The layout shown inside the popup; 0 means the popup builds its own content. */
    protected open fun getImplLayoutId(): Int = 0

    /** Runs once, after the layout is inflated and before the popup first shows. */
    protected open fun onCreate() {}

    /** Runs when the popup's views are dropped (isDestroyOnDismiss). */
    protected open fun onDestroy() {}

    protected open fun applyLightTheme() {}

    protected open fun applyDarkTheme() {}

    /** Content for a popup without a layout id (the builder's confirm and loading popups). */
    internal open fun createDefaultContent(): View? = null

    internal open fun windowGravity(): Int = Gravity.CENTER

    internal open fun windowWidth(): Int = (resources.displayMetrics.widthPixels * 0.85f).toInt()

    /** Background for a layout root that has none: white, with the popup's corner radius. */
    internal open fun defaultBackground(radius: Float): GradientDrawable =
        GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = radius
        }

    open fun show(): BasePopupView {
        if (isShow) return this
        if (!contentCreated) {
            val layoutId = getImplLayoutId()
            val content = if (layoutId != 0) {
                LayoutInflater.from(context).inflate(layoutId, this, false)
            } else {
                createDefaultContent()
            }
            if (content != null) {
                if (content.background == null) {
                    val radius = if (popupInfo.borderRadius > 0) popupInfo.borderRadius.toFloat() else popupDp(15f)
                    content.background = defaultBackground(radius)
                }
                addView(content)
                (content.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER_HORIZONTAL
            }
            contentCreated = true
            onCreate()
            applyLightTheme()
        }
        val dialog = popupDialog ?: createDialog().also { popupDialog = it }
        dialog.show()
        return this
    }

    open fun dismiss() {
        popupDialog?.let { if (it.isShowing) it.dismiss() }
    }

    private fun createDialog(): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        (parent as? ViewGroup)?.removeView(this)
        dialog.setContentView(this)
        dialog.setCanceledOnTouchOutside(true)
        // A popup that back press may not close cannot be closed by a touch outside either.
        dialog.setCancelable(popupInfo.dismissOnBackPressed)
        // Back press and a touch outside end in dismiss(), so subclasses that override it see them.
        dialog.setOnCancelListener { dismiss() }
        dialog.setOnDismissListener {
            if (popupInfo.isDestroyOnDismiss) {
                onDestroy()
                removeAllViews()
                contentCreated = false
                popupDialog = null
            }
        }
        dialog.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (popupInfo.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setDimAmount(0.5f)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            val anchor = popupInfo.atView
            if (anchor != null) {
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.TOP or Gravity.START)
                val params = window.attributes
                params.x = location[0] + popupInfo.offsetX
                params.y = location[1] + anchor.height
                window.attributes = params
            } else {
                window.setLayout(windowWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(windowGravity())
            }
            if (popupInfo.isLightNavigationBar) {
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = true
            }
        }
        return dialog
    }

    /** The view whose id has this resource name, or, in built-in content, this tag. */
    internal fun <T : View> findViewByName(name: String): T? {
        val id = resources.getIdentifier(name, "id", context.packageName)
        val byId: T? = if (id != 0) findViewById(id) else null
        return byId ?: findViewWithTag(name)
    }

    /** Gives a built-in view the app's id of that name when there is one, and the name as tag. */
    internal fun View.namedAs(name: String): View {
        val id = resources.getIdentifier(name, "id", context.packageName)
        this.id = if (id != 0) id else View.generateViewId()
        tag = name
        return this
    }

    internal fun popupDp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
