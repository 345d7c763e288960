// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: gets the position and text
// of the row picked in a list popup.
package com.lxj.xpopup.interfaces

fun interface OnSelectListener {
    fun onSelect(position: Int, text: String)
}
