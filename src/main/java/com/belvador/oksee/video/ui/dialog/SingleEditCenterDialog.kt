/*
 * Shows a centred single-line editor with a title and hint, and passes the entered text to an
 * OnRightClickListener when save is pressed. onCreate binds the views and installs a TextWatcher
 * that runs on every change. The watcher enables save and shows the clear icon only while the
 * field holds text, and cuts input longer than maxTextSize characters back to that length. Cancel
 * and save both dismiss the popup, but only save reports the text.
 */
package com.belvador.oksee.video.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.belvador.oksee.R
import com.belvador.oksee.util.forbiddenInputEmoji
import com.belvador.oksee.util.handleText

class SingleEditCenterDialog(
    context: Context,
    private var title: String,
    private var hint: String,
    private var maxTextSize: Int,
    private var mListener: OnRightClickListener
) : CenterPopupView(context) {
    private lateinit var dialogTitleTv: TextView
    private lateinit var nameEdit: EditText
    private lateinit var saveBtn: TextView
    private lateinit var cancelBtn: TextView
    private lateinit var clearBtn: ImageView

    override fun getImplLayoutId(): Int = R.layout.single_edit_center_dialog

    override fun onCreate() {
        super.onCreate()
        dialogTitleTv = findViewById(R.id.dialogTitleTv)
        nameEdit = findViewById(R.id.editText)
        saveBtn = findViewById(R.id.saveBtn)
        cancelBtn = findViewById(R.id.cancelBtn)
        clearBtn = findViewById(R.id.clearBtn)
        clearBtn.setOnClickListener {
            nameEdit.setText("")
        }
        dialogTitleTv.text = title
        nameEdit.hint = hint
        // Starting state for an empty field: save is disabled and the clear icon hidden until the
        // watcher sees text.
        clearBtn.visibility = GONE
        saveBtn.isEnabled = false
        saveBtn.setTextColor(Color.parseColor("#5F6876"))
        nameEdit.forbiddenInputEmoji()
        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nameEdit.forbiddenInputEmoji()
                if (!s.isNullOrEmpty()) {
                    saveBtn.isEnabled = true
                    saveBtn.setTextColor(Color.parseColor("#2B7AF3"))
                    clearBtn.visibility = VISIBLE
                } else {
                    saveBtn.isEnabled = false
                    saveBtn.setTextColor(Color.parseColor("#5F6876"))
                    clearBtn.visibility = GONE
                }
                // Detach while rewriting the text so setText doesn't re-enter this watcher
                nameEdit.removeTextChangedListener(this)

                val temp = s.toString()
                var tmp = temp
                // Example: with maxTextSize 10 and 12 characters typed, the field is reset to the
                // first 10 characters. The caret is then placed at the length of what handleText
                // returns for that cut text.
                if (temp.length > maxTextSize) {
                    tmp = temp.substring(0, maxTextSize)
                    nameEdit.setText(tmp)
                    nameEdit.setSelection(handleText(tmp, maxTextSize * 3).length)
                }

                // Reattached on every call, even when nothing was cut, because the listener was
                // removed above unconditionally.
                nameEdit.addTextChangedListener(this)
            }
        })
        cancelBtn.setOnClickListener {
            dismiss()
        }
        saveBtn.setOnClickListener {
            dismiss()
            // Save is only enabled while the field is non-empty, so newName normally holds at
            // least one character.
            mListener.onRightClick(nameEdit.text.toString())
        }
    }

    interface OnRightClickListener {
        fun onRightClick(newName: String)
    }
}
