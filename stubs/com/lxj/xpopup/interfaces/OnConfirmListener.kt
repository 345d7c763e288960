// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: confirm-button callback.
package com.lxj.xpopup.interfaces

fun interface OnConfirmListener {
    fun onConfirm()
}
