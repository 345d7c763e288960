// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: the builder that sets a
// popup's options and makes the confirm and loading popups. Every popup shows in a Dialog, which
// also serves what view mode is for.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener

class XPopup private constructor() {

    class Builder(private val context: Context) {
        private val popupInfo = PopupInfo()

        fun hasShadowBg(hasShadowBg: Boolean): Builder = apply { popupInfo.hasShadowBg = hasShadowBg }

        fun autoDismiss(autoDismiss: Boolean): Builder = apply { popupInfo.autoDismiss = autoDismiss }

        fun isViewMode(isViewMode: Boolean): Builder = this

        fun borderRadius(radius: Int): Builder = apply { popupInfo.borderRadius = radius }

        fun isDestroyOnDismiss(isDestroyOnDismiss: Boolean): Builder =
            apply { popupInfo.isDestroyOnDismiss = isDestroyOnDismiss }

        fun atView(view: View): Builder = apply { popupInfo.atView = view }

        fun offsetX(offsetX: Int): Builder = apply { popupInfo.offsetX = offsetX }

        fun dismissOnBackPressed(dismissOnBackPressed: Boolean): Builder =
            apply { popupInfo.dismissOnBackPressed = dismissOnBackPressed }

        fun isLightNavigationBar(isLightNavigationBar: Boolean): Builder =
            apply { popupInfo.isLightNavigationBar = isLightNavigationBar }

        fun asCustom(popupView: BasePopupView): BasePopupView {
            popupView.popupInfo = popupInfo
            return popupView
        }

        /** A popup with title, content, 取消 and 确定; 确定 calls confirmListener. */
        fun asConfirm(title: CharSequence, content: CharSequence, confirmListener: OnConfirmListener): ConfirmPopupView {
            val popupView = ConfirmPopupView(context, 0)
            popupView.setTitleContent(title, content, null)
            popupView.setListener(confirmListener, null)
            popupView.popupInfo = popupInfo
            return popupView
        }

        fun asLoading(title: CharSequence?, style: LoadingPopupView.Style): LoadingPopupView {
            val popupView = LoadingPopupView(context, 0)
            popupView.loadingTitle = title
            popupView.loadingStyle = style
            popupView.popupInfo = popupInfo
            return popupView
        }
    }
}
