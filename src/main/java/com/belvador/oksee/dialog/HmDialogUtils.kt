/*
 * Wraps XPopup builder setup so callers can show a prepared popup view with one of a few fixed
 * option sets. Dp values are converted to pixels through the application context.
 */
package com.belvador.oksee.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.util.ScaleUtils

object HmDialogUtils {

    /**
     * JvmOverloads lets Java callers leave out the trailing flags. The same view is returned so
     * the caller can dismiss it later.
     */
    @JvmOverloads
    fun showCustomDialog(context: Context, customPopupView: BasePopupView, hasShadowBg: Boolean = true, autoDismiss: Boolean = true): BasePopupView {
        XPopup.Builder(context).hasShadowBg(hasShadowBg).autoDismiss(autoDismiss).asCustom(customPopupView).show()
        return customPopupView
    }

    fun showDialog(context: Context, popupView: BasePopupView, type: Int) {
        XPopup.Builder(context).isViewMode(true).borderRadius(ScaleUtils.dip2px(OkseeApplication.app, 20)).asCustom(popupView).show()
    }


    fun showCustomPopWith5OffsetX(context: Context, view: View, customPopupView: BasePopupView) {
        XPopup.Builder(context).isDestroyOnDismiss(true).atView(view).offsetX(ScaleUtils.dip2px(OkseeApplication.app, 5)).hasShadowBg(false).asCustom(customPopupView).show()
    }

    fun showCustomDialogWith20Radius(context: Context, customPopupView: BasePopupView) {
        XPopup.Builder(context).isDestroyOnDismiss(true).isViewMode(true).borderRadius(ScaleUtils.dip2px(OkseeApplication.app, 20))
            .asCustom(customPopupView).show()
    }

    /**
     * The loading popup is built but not shown. The caller must call show() and later dismiss it,
     * because back presses will not close it.
     */
    fun loading(context: Context, message: String? = null): LoadingPopupView =
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .isLightNavigationBar(true)
            .asLoading(message, LoadingPopupView.Style.ProgressBar)
}
