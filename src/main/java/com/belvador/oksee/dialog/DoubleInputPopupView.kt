/*
 * Extends the confirm dialog with two text fields, each with its own hint and optional prefilled
 * text. Hints come from setTitleHint and prefills from the public content fields. Both are read
 * once in onCreate, so they must be set before the dialog is shown. On confirm, both fields are
 * trimmed and passed to the listener.
 */
package com.belvador.oksee.dialog

import android.content.Context
import android.widget.EditText
import com.lxj.xpopup.impl.ConfirmPopupView
import com.belvador.oksee.R

class DoubleInputPopupView(context: Context) : ConfirmPopupView(context, R.layout.layout_pop_double_input) {
    private var firstInputHint: String? = null
    private var secondInputHint: String? = null

    private var inputConfirmListener: OnDoubleInputConfirmListener? = null
    var etInputFirst: EditText? = null
    var etInputSecond: EditText? = null
    var firstInputContent: String? = null
    var secondInputContent: String? = null

    override fun onCreate() {
        super.onCreate()

        etInputFirst = findViewById<EditText>(R.id.et_input_first).apply {
            firstInputHint?.takeIf { it.isNotEmpty() }?.let { hint = it }
            // Prefilled text puts the cursor at its end. An empty or null value leaves the field
            // blank.
            firstInputContent?.takeIf { it.isNotEmpty() }?.let {
                setText(it)
                setSelection(it.length)
            }
        }
        etInputSecond = findViewById<EditText>(R.id.et_input_second).apply {
            secondInputHint?.takeIf { it.isNotEmpty() }?.let { hint = it }
            secondInputContent?.takeIf { it.isNotEmpty() }?.let {
                setText(it)
                setSelection(it.length)
            }
        }
        // The first lambda runs on confirm and the second on cancel, which always dismisses.
        setListener(
            {
                inputConfirmListener?.onConfirm(etInputFirst?.text.toString().trim(), etInputSecond?.text.toString().trim())
                if (popupInfo.autoDismiss) dismiss()
            },
            {
                dismiss()
            })
    }

    fun setTitleHint(title: String, firstHint: String, secondHint: String): DoubleInputPopupView {
        // Only the title is given; the content and the third argument are passed as null.
        setTitleContent(title, null, null)
        firstInputHint = firstHint
        secondInputHint = secondHint
        return this
    }

    fun setListener(inputConfirmListener: OnDoubleInputConfirmListener) {
        this.inputConfirmListener = inputConfirmListener
    }

    interface OnDoubleInputConfirmListener {
        fun onConfirm(firstText: String, secondText: String)
    }
}
