package com.belvador.oksee.util

/** Clicks on the left and right buttons of a DialogUtil dialog. */
interface DialogUtilCallBack {
    fun leftBtnClick()
    fun rightBtnClick()
}
