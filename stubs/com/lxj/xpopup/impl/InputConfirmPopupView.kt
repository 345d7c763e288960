// Stand-in for XPopup's InputConfirmPopupView (com.lxj.xpopup), which no registry here serves: a
// ConfirmPopupView whose layout also has et_input (looked up by name, hint from setTitleContent);
// 确定 hands the trimmed text to the input listener.
package com.lxj.xpopup.impl

import android.content.Context
import android.widget.EditText
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener

class InputConfirmPopupView(context: Context, bindLayoutId: Int) : ConfirmPopupView(context, bindLayoutId) {

    private var inputConfirmListener: OnInputConfirmListener? = null

    lateinit var editText: EditText
        private set

    fun setListener(inputConfirmListener: OnInputConfirmListener?, cancelListener: OnCancelListener?) {
        this.inputConfirmListener = inputConfirmListener
        cancelListenerOfPopup = cancelListener
    }

    override fun onCreate() {
        super.onCreate()
        editText = findViewByName<EditText>("et_input")!!
        if (!inputHintText.isNullOrEmpty()) editText.hint = inputHintText
    }

    override fun onConfirmClicked() {
        inputConfirmListener?.onConfirm(editText.text.toString().trim())
        if (popupInfo.autoDismiss) dismiss()
    }
}
