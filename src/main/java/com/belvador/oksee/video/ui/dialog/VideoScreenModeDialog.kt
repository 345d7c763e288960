/*
 * A bottom dialog offers up to three screen-mode rows, highlights the row for the mode it was
 * opened with, and reports the tapped row as mode 0, 1 or 2. Which rows appear is decided once in
 * onCreate from supportDoubleScreen and PhoneUtils.isAllScreenDevice. A tap always closes the
 * dialog before it notifies the optional listener, so the dialog never shows a new selection.
 */
package com.belvador.oksee.video.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.belvador.oksee.R
import com.belvador.oksee.dialog.NormalBottomDialog
import com.belvador.oksee.util.PhoneUtils

class VideoScreenModeDialog(
    context: Context,
    private var currScreenMode: Int,
    private var supportDoubleScreen: Boolean,
    private val onVideoScreenModeChangedListener: OnVideoScreenModeChangedListener?
) : NormalBottomDialog(context) {

    private lateinit var singleScreenMode: TextView
    private lateinit var doubleScreenMode: TextView
    private lateinit var singleInnerScreenMode: TextView

    override fun getImplLayoutId() = R.layout.hm_video_screen_mode_dialog

    override fun onCreate() {
        super.onCreate()
        singleScreenMode = findViewById(R.id.singleScreenMode)
        doubleScreenMode = findViewById(R.id.doubleScreenMode)
        singleInnerScreenMode = findViewById(R.id.singleInnerScreenMode);
        val allScreenDevice = PhoneUtils.isAllScreenDevice(context)
        // The double row needs both checks to pass. For example, if supportDoubleScreen is true
        // but the device check is false, this row is hidden while the inner row stays visible.
        doubleScreenMode.visibility = if (!supportDoubleScreen || !allScreenDevice) View.GONE else View.VISIBLE
        // This row depends only on supportDoubleScreen and ignores the device check.
        singleInnerScreenMode.visibility = if (!supportDoubleScreen) View.GONE else View.VISIBLE

        // Each row calls dismiss and then sends its fixed index. If the listener is null, the tap
        // only closes the dialog.
        singleScreenMode.setOnClickListener {
            dismiss()
            onVideoScreenModeChangedListener?.onVideoScreenModeChanged(0)
        }

        doubleScreenMode.setOnClickListener {
            dismiss()
            onVideoScreenModeChangedListener?.onVideoScreenModeChanged(1)
        }

        singleInnerScreenMode.setOnClickListener {
            dismiss()
            onVideoScreenModeChangedListener?.onVideoScreenModeChanged(2)
        }
        // This must run after the three findViewById calls above, because onTabSelected reads the
        // lateinit fields and would throw if they were not yet assigned.
        onTabSelected(currScreenMode)
    }

    /**
     * Gives the row matching screenMode the highlight background and text color, and resets the
     * other two rows to the plain colors. A value other than 0, 1 or 2 matches no branch, so the
     * rows keep their layout colors.
     */
    private fun onTabSelected(screenMode: Int) {
        when (screenMode) {
            0 -> {
                singleScreenMode.setBackgroundColor(Color.parseColor("#F4F8FE"))
                singleScreenMode.setTextColor(Color.parseColor("#2B7AF3"))
                doubleScreenMode.setTextColor(Color.parseColor("#2E394B"))
                doubleScreenMode.setBackgroundColor(Color.parseColor("#ffffff"))
                singleInnerScreenMode.setTextColor(Color.parseColor("#2E394B"))
                singleInnerScreenMode.setBackgroundColor(Color.parseColor("#ffffff"))
            }

            1 -> {
                doubleScreenMode.setBackgroundColor(Color.parseColor("#F4F8FE"))
                doubleScreenMode.setTextColor(Color.parseColor("#2B7AF3"))
                singleScreenMode.setTextColor(Color.parseColor("#2E394B"))
                singleScreenMode.setBackgroundColor(Color.parseColor("#ffffff"))
                singleInnerScreenMode.setTextColor(Color.parseColor("#2E394B"))
                singleInnerScreenMode.setBackgroundColor(Color.parseColor("#ffffff"))
            }

            2 -> {
                singleScreenMode.setTextColor(Color.parseColor("#2E394B"))
                singleScreenMode.setBackgroundColor(Color.parseColor("#ffffff"))
                doubleScreenMode.setTextColor(Color.parseColor("#2E394B"))
                doubleScreenMode.setBackgroundColor(Color.parseColor("#ffffff"))
                singleInnerScreenMode.setTextColor(Color.parseColor("#2B7AF3"))
                singleInnerScreenMode.setBackgroundColor(Color.parseColor("#F4F8FE"))
            }

        }
    }

    /**
     * The mode index uses the same numbering that onTabSelected reads: 0 is the single row, 1 the
     * double row and 2 the single inner row.
     */
    interface OnVideoScreenModeChangedListener {
        fun onVideoScreenModeChanged(screenMode: Int)
    }
}
