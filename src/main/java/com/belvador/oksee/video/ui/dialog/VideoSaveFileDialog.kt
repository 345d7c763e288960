/*
 * Shows a centred popup with a close button that only dismisses it and a view-file button that
 * runs the given Runnable and then dismisses.
 */
package com.belvador.oksee.video.ui.dialog

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.CenterPopupView
import com.belvador.oksee.R

class VideoSaveFileDialog(context: Context, private val clickViewListener: Runnable) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.hm_save_file_dialog

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.closeBtn).setOnClickListener { dismiss() }
        findViewById<View>(R.id.viewFileBtn).setOnClickListener {
            // Unlike in HmTipDialog, the callback runs before dismiss.
            clickViewListener.run()
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
