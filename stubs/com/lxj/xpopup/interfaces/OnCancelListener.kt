// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: cancel-button callback.
package com.lxj.xpopup.interfaces

fun interface OnCancelListener {
    fun onCancel()
}
