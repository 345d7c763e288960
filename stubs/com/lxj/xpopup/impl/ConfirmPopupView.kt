// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup), which no registry here serves. The
// layout (the app's bindLayoutId, or a built-in one for 0) carries tv_title, tv_content, tv_cancel
// and tv_confirm, looked up by name: 取消 calls the cancel listener and closes, 确定 calls the
// confirm listener and closes when autoDismiss is on.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

open class ConfirmPopupView(context: Context, private val bindLayoutId: Int) : CenterPopupView(context) {

    private var titleText: CharSequence? = null
    private var contentText: CharSequence? = null
    internal var inputHintText: CharSequence? = null
    internal var confirmListenerOfPopup: OnConfirmListener? = null
    internal var cancelListenerOfPopup: OnCancelListener? = null

    override fun getImplLayoutId(): Int = bindLayoutId

    fun setTitleContent(title: CharSequence?, content: CharSequence?, hint: CharSequence?): ConfirmPopupView {
        titleText = title
        contentText = content
        inputHintText = hint
        return this
    }

    fun setListener(confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?): ConfirmPopupView {
        confirmListenerOfPopup = confirmListener
        cancelListenerOfPopup = cancelListener
        return this
    }

    override fun onCreate() {
        super.onCreate()
        findViewByName<TextView>("tv_title")?.let {
            if (titleText.isNullOrEmpty()) it.visibility = View.GONE else it.text = titleText
        }
        findViewByName<TextView>("tv_content")?.let {
            if (contentText.isNullOrEmpty()) it.visibility = View.GONE else it.text = contentText
        }
        findViewByName<View>("tv_cancel")?.setOnClickListener {
            cancelListenerOfPopup?.onCancel()
            dismiss()
        }
        findViewByName<View>("tv_confirm")?.setOnClickListener { onConfirmClicked() }
    }

    internal open fun onConfirmClicked() {
        confirmListenerOfPopup?.onConfirm()
        if (popupInfo.autoDismiss) dismiss()
    }

    override fun createDefaultContent(): View {
        val pad = popupDp(20f).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad / 2)
        root.addView(TextView(context).apply {
            namedAs("tv_title")
            textSize = 17f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(Color.parseColor("#2E394B"))
            gravity = Gravity.CENTER
        })
        root.addView(TextView(context).apply {
            namedAs("tv_content")
            textSize = 15f
            setTextColor(Color.parseColor("#5F6876"))
            gravity = Gravity.CENTER
            setPadding(0, pad / 2, 0, pad / 2)
        })
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.addView(button("tv_cancel", "取消", "#5F6876"), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(button("tv_confirm", "确定", "#2B7AF3"), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)
        return root
    }

    private fun button(name: String, text: String, color: String): TextView = TextView(context).apply {
        namedAs(name)
        this.text = text
        textSize = 16f
        setTextColor(Color.parseColor(color))
        gravity = Gravity.CENTER
        val pad = popupDp(12f).toInt()
        setPadding(pad, pad, pad, pad)
    }
}
