/*
 * Shows a centred confirm dialog with an optional title, optional text, one image and cancel and
 * confirm buttons. setData, setImageSize and setListener must run before showing, since onCreate
 * applies them once. Image loading is left to the onImage lambda, which runs with the ImageView as
 * receiver and gets the image string.
 */
package com.belvador.oksee.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.R
import com.belvador.oksee.util.ScaleUtils

class CenterImagePopupView(context: Context, private val onImage: (ImageView.(String) -> Unit)) : CenterPopupView(context) {

    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var image: String? = null
    private var imageSize: Pair<Int, Int>? = null
    private var imageConfirmListener: OnImageConfirmListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_list_image_item
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        if (TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = title
        }

        val tvText = findViewById<TextView>(R.id.tv_text)
        if (TextUtils.isEmpty(content)) {
            tvText.visibility = View.GONE
        } else {
            tvText.text = content
        }

        val imageView = findViewById<ImageView>(R.id.iv_image)
        // Sizes are in dp, so a pair of 80 and 60 becomes 80dp by 60dp in pixels for the screen
        // density. With no pair set, the layout's own size stays.
        imageSize?.let {
            val layoutParams = imageView.layoutParams
            layoutParams.width = ScaleUtils.dip2px(OkseeApplication.app, it.first)
            layoutParams.height = ScaleUtils.dip2px(OkseeApplication.app, it.second)
            imageView.layoutParams = layoutParams
        }

        // let returns the lambda's Unit result, which is never null, so the ic_header fallback
        // runs only when image is null or empty.
        image?.takeIf { it.isNotEmpty() }?.let {
            onImage.invoke(imageView, it)
        } ?: imageView.setImageResource(R.mipmap.ic_header)

        // Cancel always dismisses. Confirm calls the listener first and dismisses only when
        // autoDismiss is set.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            imageConfirmListener?.onConfirm()
            if (popupInfo.autoDismiss) dismiss()
        }
    }

    fun setData(title: CharSequence, content: CharSequence, image: String): CenterImagePopupView {
        this.title = title
        this.content = content
        this.image = image
        return this
    }

    fun setImageSize(size: Pair<Int, Int>): CenterImagePopupView {
        this.imageSize = size
        return this
    }

    fun setListener(imageConfirmListener: OnImageConfirmListener?): CenterImagePopupView {
        this.imageConfirmListener = imageConfirmListener
        return this
    }

    override fun applyDarkTheme() {
        // donothing
    }

    override fun applyLightTheme() {
        // donothing
    }

    interface OnImageConfirmListener {
        fun onConfirm()
    }
}
