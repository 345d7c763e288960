/*
 * Builds a centred popup whose texts, colours, title visibility and button callbacks are fixed at
 * construction and applied to the layout views once, in onCreate. Each button handler forwards the
 * clicked view to its optional listener, so a null listener leaves a plain close button.
 */
package com.belvador.oksee.video.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.belvador.oksee.R

/**
 * Tip dialog with an optional title, a content text and two buttons.
 * Both buttons dismiss the dialog before calling their listener.
 */
class HmTipDialog @JvmOverloads constructor(
    context: Context,
    private var title: String = "提示",
    private var isShowTitle: Boolean = true,
    private var content: String = "",
    private var leftBtnText: String = "取消",
    private var leftBtnColor: Int = Color.parseColor("#5F6876"),
    private var rightBtnText: String = "确定",
    private var rightBtnColor: Int = Color.parseColor("#5F6876"),
    private var leftClickListener: View.OnClickListener? = null,
    private var rightClickListener: View.OnClickListener? = null,
) : CenterPopupView(context) {
    /**
     * Bound in onCreate, so reading any of these before onCreate has run throws, because they are
     * lateinit.
     */
    private lateinit var dialogTitleTv: TextView
    private lateinit var dialogContentTv: TextView
    private lateinit var dialogLeftBtn: TextView
    private lateinit var dialogRightBtn: TextView

    override fun getImplLayoutId(): Int = R.layout.hm_tip_dialog

    override fun onCreate() {
        super.onCreate()
        dialogTitleTv = findViewById(R.id.tipTitle)
        dialogContentTv = findViewById(R.id.tipContent)
        dialogLeftBtn = findViewById(R.id.tipCancelBtn)
        dialogRightBtn = findViewById(R.id.tipConfirmBtn)
        // GONE rather than INVISIBLE, so a hidden title takes no space in the layout.
        dialogTitleTv.visibility = if (isShowTitle) VISIBLE else GONE
        dialogTitleTv.text = title
        dialogContentTv.text = content
        dialogLeftBtn.text = leftBtnText
        dialogLeftBtn.setTextColor(leftBtnColor)
        dialogLeftBtn.setOnClickListener {
            // Dismiss is called before the listener, so the listener runs after the dialog has
            // already been asked to close.
            dismiss()
            leftClickListener?.onClick(it)
        }
        dialogRightBtn.text = rightBtnText
        dialogRightBtn.setTextColor(rightBtnColor)
        dialogRightBtn.setOnClickListener {
            dismiss()
            rightClickListener?.onClick(it)
        }
    }

}
