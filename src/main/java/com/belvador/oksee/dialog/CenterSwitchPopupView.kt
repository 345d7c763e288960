/*
 * Shows a centred dialog with an optional title and a toggle that starts in the state given to
 * setData. Each change of the toggle goes to the listener and may close the dialog.
 */
package com.belvador.oksee.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatToggleButton
import com.lxj.xpopup.core.CenterPopupView
import com.belvador.oksee.R

class CenterSwitchPopupView(context: Context) : CenterPopupView(context) {

    private var title: CharSequence? = null
    private var switch: Boolean = false

    private var switchListener: OnSwitchListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_switch
    }

    override fun onCreate() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        if (TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = title
        }
        val toggle = findViewById<AppCompatToggleButton>(R.id.tb_switch)
        // The state is set before the listener is attached, so this initial value is not reported
        // as a user change.
        toggle.isChecked = switch
        toggle.setOnCheckedChangeListener { _, isChecked ->
            switchListener?.onSwitch(isChecked)
            // With autoDismiss on, the first flip closes the dialog, so only one change is
            // reported.
            if (popupInfo.autoDismiss) dismiss()
        }
    }

    fun setData(title: CharSequence, switch: Boolean): CenterSwitchPopupView {
        this.title = title
        this.switch = switch
        return this
    }

    /**
     * Unlike setData, this returns nothing, so it cannot end a call chain.
     */
    fun setListener(switchListener: OnSwitchListener) {
        this.switchListener = switchListener
    }

    override fun applyDarkTheme() {
        // donothing
    }

    override fun applyLightTheme() {
        // donothing
    }

    interface OnSwitchListener {
        fun onSwitch(isOn: Boolean)
    }
}
