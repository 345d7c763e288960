/*
 * A centered popup shows a captured bitmap next to a name field and hands the typed name to a
 * listener when Save is tapped. A text watcher on the field keeps Save enabled only while the
 * field holds text. The same watcher also cuts the name to six characters. Cancel only closes the
 * popup. Save closes it first and then passes the current text to the listener.
 */
package com.belvador.oksee.video.ui.dialog.preset

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.lxj.xpopup.core.CenterPopupView
import com.belvador.oksee.R
import com.belvador.oksee.util.forbiddenInputEmoji
import com.belvador.oksee.util.handleText

class AddPresetDialog(
    context: Context,
    private val captureBitmap: Bitmap,
    private val addPresetListener: OnAddPresetListener
) :
    CenterPopupView(context) {
    private lateinit var presetImage: ImageView
    private lateinit var nameEdit: EditText
    private lateinit var saveBtn: View
    private lateinit var cancelBtn: View
    override fun getImplLayoutId(): Int {
        return R.layout.hm_video_add_preset_dialog
    }

    override fun onCreate() {
        super.onCreate()
        presetImage = findViewById(R.id.presetImage)
        nameEdit = findViewById(R.id.presetEditText)
        saveBtn = findViewById(R.id.saveBtn)
        cancelBtn = findViewById(R.id.cancelBtn)

        presetImage.setImageBitmap(captureBitmap)
        // Save stays off until a name is typed.
        saveBtn.isEnabled = false
        // The emoji filter is applied once here and again on every text change by the watcher
        // below.
        nameEdit.forbiddenInputEmoji()
        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Save's enabled state and background are switched together. For example, deleting the
            // last character disables Save and applies the unselected background.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nameEdit.forbiddenInputEmoji()
                if (s != null && s.isNotEmpty()) {
                    saveBtn.isEnabled = true
                    saveBtn.setBackgroundResource(R.drawable.confirm_btn_selected_bg)
                } else {
                    saveBtn.isEnabled = false
                    saveBtn.setBackgroundResource(R.drawable.confirm_btn_unselected_bg)
                }

                // Detach while rewriting the text so this callback is not re-entered
                val watcher = this
                nameEdit.removeTextChangedListener(watcher)
                var text = s.toString()
                // If typing makes the text "abcdefg", it is cut to "abcdef" and written back.
                if (text.length > 6) {
                    text = text.substring(0, 6)
                    nameEdit.setText(text)
                    // setText resets the caret, so it is placed again after the rewrite.
                    nameEdit.setSelection(handleText(text, 18).length)
                }
                // Re-attaching the watcher here keeps later edits checked. This happens whether or
                // not the text was cut.
                nameEdit.addTextChangedListener(watcher)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        cancelBtn.setOnClickListener {
            dismiss()
        }
        // Save is enabled only while the field holds text, so the name passed on is non-empty and
        // at most six characters long.
        saveBtn.setOnClickListener {
            dismiss()
            addPresetListener.addPreset(nameEdit.text.toString())
        }
    }

    /**
     * Delegates unchanged to CenterPopupView.
     */
    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Called once per Save tap, after the popup has been dismissed.
     */
    interface OnAddPresetListener {
        fun addPreset(presetName: String)
    }

}
