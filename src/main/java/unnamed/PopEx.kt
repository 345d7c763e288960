/*
 * Extension functions that build XPopup dialogs for confirmation, text input, lists, image grids,
 * images and switches, and hand each one to HmDialogUtils.showCustomDialog through customPop. Each
 * builder sets the dialog's data and wraps the caller's lambda in the dialog's listener type
 * before showing it. Input dialogs pass autoDismiss as false, so they stay open until their own
 * checks pass and they call dismiss. The three loading functions share one view tag on the
 * activity's decor view, which holds the current LoadingPopupView.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.CenterListPopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.belvador.oksee.R
import com.belvador.oksee.dialog.CenterGridImagePopupView
import com.belvador.oksee.dialog.CenterImagePopupView
import com.belvador.oksee.dialog.CenterSwitchPopupView
import com.belvador.oksee.dialog.DoubleInputPopupView
import com.belvador.oksee.dialog.HmDialogUtils

fun BasePopupView.customPop(
    context: Context,
    autoDismiss: Boolean = true,
) {
    // The autoDismiss flag is passed through unchanged, so callers that pass false must dismiss
    // the view themselves.
    HmDialogUtils.showCustomDialog(context, this, autoDismiss = autoDismiss)
}

fun Context.tipPop(title: String, content: String, onConfirm: () -> Unit) {
    val view = ConfirmPopupView(this, R.layout.layout_pop_input)
    view.setTitleContent(title, content, null)
    // The cancel action is an empty lambda, so cancelling only closes the dialog and never calls
    // onConfirm.
    view.setListener({ onConfirm() }, {})
    view.customPop(this)
}

fun Context.inputPop(title: String, hint: String, onConfirm: (String) -> Unit) {
    val view = InputConfirmPopupView(this, R.layout.layout_pop_input)
    view.setTitleContent(title, null, hint)
    // Null or empty input keeps the dialog open and shows the hint as the field error; only
    // non-empty text dismisses the dialog and then reaches onConfirm.
    view.setListener({ it ->
        it?.takeIf { it.isNotEmpty() }?.let { it ->
            view.dismiss()
            onConfirm(it)
        } ?: let {
            view.editText.error = hint
        }
    }, {})
    // Passing false here lets the listener above decide when the dialog closes.
    view.customPop(this, false)
}

fun Context.doubleInputPop(
    title: String,
    firstHint: String,
    secondHint: String,
    onConfirm: (String, String) -> Unit
) {
    val view = DoubleInputPopupView(this)
    view.setTitleHint(title, firstHint, secondHint)
    view.setListener(object : DoubleInputPopupView.OnDoubleInputConfirmListener { override fun onConfirm(input1: String, input2: String) {
        // The first field is checked before the second, so if both are empty, only the first gets
        // focus and an error.
        if (!input1.isNullOrEmpty()) {
            if (!input2.isNullOrEmpty()) {
                // onConfirm runs before dismiss, so the dialog is still open while the callback
                // runs.
                onConfirm.invoke(input1, input2)
                view.dismiss()
            } else {
                view.etInputSecond?.let { et ->
                    et.requestFocus()
                    et.error = secondHint
                }
            }
        } else {
            view.etInputFirst?.let { et ->
                et.requestFocus()
                et.error = firstHint
            }
        }
    } })
    view.customPop(this, false)
}

fun Context.listPop(
    title: String,
    data: Array<String>,
    onSelect: (position: Int, item: String) -> Unit
) {
    val view = CenterListPopupView(this, R.layout.layout_pop_list, R.layout.layout_pop_list_item)
    view.setStringData(title, data, null)
        .setOnSelectListener { position, item ->
            onSelect(position, item)
        }
    view.customPop(this)
}

fun <T> Context.gridImagePop(
    title: String,
    data: List<T>,
    onBind: CenterGridImagePopupView<T>.ImageHolder.(T) -> Unit,
    onClick: (position: Int) -> Unit
) {
    // onBind is handed to the view as is, with an ImageHolder as its receiver.
    val view = CenterGridImagePopupView(this, onBind)
    view.setData(title, data)
        .setOnItemClickListener(object : CenterGridImagePopupView.OnItemClickListener { override fun onClick(position: Int) {
            onClick.invoke(position)
        } })
    view.customPop(this)
}

fun Context.imagePop(
    title: String,
    content: String,
    image: String,
    onImage: ImageView.(img: String) -> Unit,
    onConfirm: (() -> Unit)? = null
) {
    CenterImagePopupView(this, onImage)
        .setData(title = title, content = content, image = image)
        .setListener(
            onConfirm?.let {
                object : CenterImagePopupView.OnImageConfirmListener {
                    override fun onConfirm() {
                        it()
                    }
                }
            }
        ).customPop(this)
}

fun Context.imagePop(
    title: String,
    content: String,
    image: String,
    size: Pair<Int, Int>,
    onImage: ImageView.(img: String) -> Unit,
    onConfirm: (() -> Unit)? = null
) {
    CenterImagePopupView(this, onImage)
        .setData(title = title, content = content, image = image)
        .setImageSize(size)
        .setListener(
            onConfirm?.let {
                object : CenterImagePopupView.OnImageConfirmListener {
                    override fun onConfirm() {
                        it()
                    }
                }
            }
        ).customPop(this)
}

fun Context.switchPop(title: String, state: Boolean, onSwitch: (state: Boolean) -> Unit) {
    val view = CenterSwitchPopupView(this)
    // state sets the switch's starting position, and each change forwards the new isOn value to
    // onSwitch.
    view.setData(title, state)
        .setListener(object : CenterSwitchPopupView.OnSwitchListener { override fun onSwitch(isOn: Boolean) = onSwitch.invoke(isOn) })
    view.customPop(this)
}

fun Activity.showLoading(message: String? = null) {
    // The tag check allows only one loading dialog per activity.
    if (isFinishing || isLoading()) {
        return
    }
    HmDialogUtils.loading(this, message).let { dialog: LoadingPopupView ->
        window?.decorView?.setTag(R.id.loading_tag, dialog)
        dialog.show()
    }
}

fun Activity.hideLoading() {
    if (isFinishing) {
        return
    }
    window?.decorView?.let { rootView ->
        (rootView.getTag(R.id.loading_tag) as? LoadingPopupView)?.dismiss()
        // Clearing the tag makes isLoading return false, so a later showLoading can open a new
        // dialog.
        rootView.setTag(R.id.loading_tag, null)
    }
}

fun Activity.isLoading(): Boolean {
    // This checks only for a stored tag, not whether the dialog is visible, so it stays true until
    // hideLoading clears the tag.
    return window?.decorView?.getTag(R.id.loading_tag) != null
}
