// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: gets the text typed into an
// input popup when its confirm button is pressed.
package com.lxj.xpopup.interfaces

fun interface OnInputConfirmListener {
    fun onConfirm(text: String?)
}
