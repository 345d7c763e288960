/*
 * Gives bottom popups a shared title and close button. Subclasses supply a layout with views under
 * the two ids and may override the ids or the title text.
 */
package com.belvador.oksee.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.belvador.oksee.R

abstract class NormalBottomDialog(context: Context) : BottomPopupView(context) {
    open lateinit var dialogTitle: TextView
    open lateinit var dialogCloseIv: ImageView

    open val dialogTitle_2: String
        get() = ""

    open val dialogTitleId: Int
        get() = R.id.dialogTitleTv

    open val dialogCloseId: Int
        get() = R.id.dialogCloseIv

    override fun onCreate() {
        super.onCreate()

        dialogTitle = findViewById(dialogTitleId)
        dialogCloseIv = findViewById(dialogCloseId)
        // An empty title string keeps whatever text the layout sets.
        if (dialogTitle_2.isNotEmpty()) dialogTitle.text = dialogTitle_2
        dialogCloseIv.setOnClickListener { dismiss() }
    }
}
