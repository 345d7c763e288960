/*
 * Builds and shows Android dialogs, either from a view the caller supplies or from a default
 * two-button layout, placed in the centre, at the bottom or at the end edge, and then lets callers
 * adjust texts, colours and visibility through chained setters. Each instance holds two dialog
 * slots: mMBuilder, an AlertDialog filled only by the callback path through initDialog and
 * addDialogView, and dialog, a plain Dialog filled by the view-based create methods. The id-based
 * setters search view, which only initDialog fills, while setContent and the button-text setters
 * use TextViews that addDialogView caches only when a callback is given. setWidth has to be called
 * before a create method, because the width is read once while the window is laid out.
 * dismissDialog and show act on both slots.
 */
package com.belvador.oksee.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evlevio.smarthome.viewer.api.ZJLog
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.R

open class DialogUtil private constructor() {

    companion object {
        private var instances: DialogUtil? = null

        @JvmStatic
        fun getInstances(): DialogUtil {
            // Each call builds a new DialogUtil, so two callers that each call this get separate
            // dialog state.
            return DialogUtil()
        }
    }

    /**
     * Replaced on every addDialogView call, and the previous AlertDialog is dismissed first if it
     * is still showing.
     */
    private var mMBuilder: AlertDialog? = null//dialog自定义view

    /**
     * leftBtn and rightBtn stay null unless addDialogView ran with a non-null callback, and in
     * that case setLeftButText and setRightButText do nothing.
     */
    private var leftBtn: TextView? = null
    private var rightBtn: TextView? = null
    /**
     * The layout inflated by initDialog, which every findViewById-based setter searches; the
     * view-based create methods never assign it.
     */
    private var view: View? = null

    /**
     * Only the callback overload of createDialog sets this, and addDialogView reads it to switch
     * the AlertDialog window to an overlay type; the view overload uses its own parameter instead.
     */
    private var isSystemAlart = false

    /**
     * Despite its name, this holds the dialog_content TextView, which is what setContent writes
     * to.
     */
    private var titleTxt: TextView? = null
    /**
     * Each view-based create method overwrites this reference. Only createBottomDialog(activity,
     * view) dismisses the previous dialog first.
     */
    private var dialog: Dialog? = null
    /**
     * Width in pixels from setWidth; 0 means each create method derives the width from the screen
     * width instead.
     */
    private var pxValue = 0

    /**
     * Returns the full pixel width from the activity's display metrics, with no inset subtracted.
     */
    private fun getDisplayWidth(activity: Activity): Int {
        val dm = activity.resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels
        return width
    }

    /**
     * Inflates the default layout and wires its left and right buttons to the callback, then
     * returns this so the setters can be chained.
     */
    fun createDialog(activity: Activity, callback: DialogUtilCallBack): DialogUtil {
        initDialog(activity, R.layout.dialog_util_layout, callback)
        return this
    }

    fun createDialog(
        activity: Activity,
        isSystemAlart: Boolean,
        callback: DialogUtilCallBack
    ): DialogUtil {
        // Must be set before initDialog, because addDialogView checks it while building the
        // AlertDialog.
        this.isSystemAlart = isSystemAlart
        initDialog(activity, R.layout.dialog_util_layout, callback)
        return this
    }

    fun createDialog(activity: Activity, view: View): DialogUtil {
        // Passes false, so the system bars stay visible.
        return createDialog(activity, false, view)
    }

    @SuppressLint("ResourceType")
    fun createDialog(activity: Activity, isSystemAlart: Boolean, view: View): DialogUtil {
        // Returns without building anything, so the dialog slot keeps whatever it held before and
        // later setters act on that.
        if (activity.isFinishing) {
            return this
        }
        // Neither the back key nor an outside touch can close this dialog; only dismissDialog or
        // code holding the dialog can.
        dialog = Dialog(activity, R.style.dialogNoBg).apply {
            setCancelable(false)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is shown before its window content and attributes are set, and the width is
        // then applied to the window that is already showing.
        dialog?.show()

        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            // Navigation bars are hidden only when the parameter is true; the isSystemAlart field
            // is not consulted here.
            if (isSystemAlart) {
                hideSystemUi(mWindow)
            }
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            // pxValue 0 means no width was set through setWidth, so the width is the screen width
            // minus the dp_20 dimension in pixels. For example, 1080 px minus an inset of 60 px
            // gives 1020.
            if (pxValue == 0) {
                params.width = getDisplayWidth(activity) -
                    activity.resources.getDimensionPixelSize(R.dimen.dp_20)
            } else {
                params.width = pxValue
            }
            mWindow.attributes = params
        }
        return this
    }

    /**
     * Spans the full screen width with no inset when no width is set, for example 1080 px gives
     * 1080. It always hides the system UI, is anchored to the bottom and cannot be cancelled.
     */
    fun createDialogByBottom(
        activity: Activity,
        view: View
    ): DialogUtil {
        dialog = Dialog(activity, R.style.dialogNoBg).apply {
            setCancelable(false)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()

        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            hideSystemUi(mWindow)
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            if (pxValue == 0) {
                params.width = getDisplayWidth(activity)
            } else {
                params.width = pxValue
            }
            mWindow.setGravity(Gravity.BOTTOM)
            mWindow.attributes = params
        }
        return this
    }

    @SuppressLint("ResourceType")
    fun createDialog(activity: Activity, view: View, cancelable: Boolean): DialogUtil {
        dialog = Dialog(activity, R.style.dialogNoBg).apply {
            setCancelable(cancelable)
        }
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()

        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            hideSystemUi(mWindow)
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            if (pxValue == 0) {
                params.width = getDisplayWidth(activity) -
                    activity.resources.getDimensionPixelSize(R.dimen.dp_20)
            } else {
                params.width = pxValue
            }
            mWindow.attributes = params
        }
        return this
    }

    fun getDialogView(): View? {
        // Returns null when no plain dialog has been created; the AlertDialog slot is not
        // considered.
        return dialog?.window?.decorView
    }

    fun createBottomDialog(activity: Activity, view: View): DialogUtil {
        // Any earlier plain dialog from this instance is dismissed before it is replaced.
        dialog?.dismiss()
        dialog = Dialog(activity, R.style.dialogNoBg).apply {
            setCancelable(true)
        }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.show()

        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            // Logs the window flags under the tag Dialog; this has no effect on layout.
            ZJLog.d("Dialog", "flag:" + params.flags)
            // Full width and content height at the bottom; pxValue is not used, and unlike the
            // other bottom variants the system UI is not hidden.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            mWindow.attributes = params
        }
        return this

    }

    /**
     * The forwarded cancel fires on the back key or an outside touch, since the delegated variant
     * is cancelable. This overload returns Unit and cannot be chained.
     */
    fun createBottomDialog(
        activity: Activity,
        view: View,
        listener: DialogInterface.OnCancelListener
    ) {
        this.createBottomDialog(activity, view)
        dialog?.setOnCancelListener { listener.onCancel(it) }
    }

    /**
     * Not cancelable; the navigation bars are hidden only when isHideSystemUI is true.
     */
    fun createBottomDialog(
        activity: Activity,
        isHideSystemUI: Boolean,
        view: View
    ): DialogUtil {
        dialog = Dialog(activity, R.style.dialogNoBg).apply {
            setCancelable(false)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog
            ?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog?.show()
        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            if (isHideSystemUI) {
                hideSystemUi(mWindow)
            }
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            ZJLog.d("Dialog", "flag:" + params.flags)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            mWindow.attributes = params
        }
        return this

    }

    /**
     * The width argument is used as raw pixels and pxValue is ignored. The dialog fills the height
     * and is anchored to the END edge, which is the right side in left-to-right layouts.
     */
    fun createRightDialog(activity: Activity, width: Int, view: View): DialogUtil {
        dialog = Dialog(activity, R.style.dialogNoBg).apply {
            setCancelable(false)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog
            ?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog?.show()
        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            hideSystemUi(mWindow)
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            ZJLog.d("Dialog", "flag:" + params.flags)
            params.width = width
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.END
            mWindow.attributes = params
        }
        return this

    }

    fun createBottomDialog(
        activity: Activity,
        view: View,
        cancelCallBack: DialogCancelCallback
    ): DialogUtil {
        // Delegates with the system UI hidden.
        return createBottomDialog(activity, view, true, cancelCallBack)
    }

    fun createBottomDialog(
        activity: Activity,
        view: View,
        isHideSystemUI: Boolean,
        cancelCallBack: DialogCancelCallback
    ): DialogUtil {
        dialog = Dialog(activity, R.style.dialogNoBg).apply {
            setCancelable(true)
        }
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog?.show()
        // The listener runs only when the dialog is cancelled by the back key or an outside touch.
        // A plain dismiss, as done by dismissDialog, does not trigger it.
        dialog?.setOnCancelListener { cancelCallBack.onCancel() }
        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            if (isHideSystemUI) {
                hideSystemUi(mWindow)
            }
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            ZJLog.d("Dialog", "flag:" + params.flags)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            mWindow.attributes = params
        }
        return this
    }

    fun createBottomDialog(activity: Activity, view: View, cancelable: Boolean): DialogUtil {
        // Uses the default dialogNoBg style with no dismiss listener.
        return createBottomDialog(activity, view, R.style.dialogNoBg, cancelable)
    }

    fun createBottomDialog(
        activity: Activity,
        view: View,
        style: Int,
        cancelable: Boolean,
        onDismissListener: DialogInterface.OnDismissListener? = null
    ): DialogUtil {
        dialog = Dialog(activity, style).apply {
            setCancelable(cancelable)
        }
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Unlike a cancel listener, a dismiss listener runs on every dismissal, including
        // dismissDialog. It is registered before show.
        dialog?.setOnDismissListener(onDismissListener)
        dialog?.show()
        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            hideSystemUi(mWindow)
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            ZJLog.d("Dialog", "flag:" + params.flags)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            mWindow.attributes = params
        }
        return this
    }

    /**
     * Takes a Context instead of an Activity, has no finishing check, and reads the screen width
     * from the context's resources before centring the window.
     */
    fun createCenterDialog(
        context: Context,
        view: View,
        style: Int,
        cancelable: Boolean,
        onDismissListener: DialogInterface.OnDismissListener? = null
    ): DialogUtil {
        dialog = Dialog(context, style).apply {
            setCancelable(cancelable)
        }
        dialog?.setCanceledOnTouchOutside(cancelable)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setOnDismissListener(onDismissListener)
        dialog?.show()

        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            hideSystemUi(mWindow)
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            if (pxValue == 0) {
                params.width = context.resources.displayMetrics.widthPixels -
                    context.resources.getDimensionPixelSize(R.dimen.dp_20)
            } else {
                params.width = pxValue
            }
            params.gravity = Gravity.CENTER
            mWindow.attributes = params
        }
        return this
    }

    fun setWidth(context: Context, dpValue: Int) {
        // Stores the converted pixel value on this instance, and every later create call on the
        // same instance uses it until it is set again.
        this.pxValue = ScaleUtils.dip2px(context, dpValue)
    }

    fun createBottomDialog(
        activity: Activity,
        view: View,
        margin: Float
    ): DialogUtil {
        dialog = Dialog(activity, R.style.dialogNoBg).apply {
            setCancelable(false)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog
            ?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog?.show()
        val mWindow: Window? = dialog?.window
        if (mWindow != null) {
            hideSystemUi(mWindow)
            mWindow.setContentView(view)
            val params: WindowManager.LayoutParams = mWindow.attributes
            ZJLog.d("Dialog", "flag:" + params.flags)
            if (pxValue == 0) {
                // The float margin is truncated and removed from both sides; for example, 1080 px
                // with a margin of 30.7f gives 1080 - 30 * 2 = 1020.
                params.width = getDisplayWidth(activity) - margin.toInt() * 2
            } else {
                params.width = pxValue
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            mWindow.attributes = params
        }
        return this
    }

    /**
     * 初始化默认layout
     *
     * @param activity
     * @param mDialogUtilCallBack
     */
    private fun initDialog(
        activity: Activity,
        layout: Int,
        mDialogUtilCallBack: DialogUtilCallBack?
    ) {
        // When the activity is finishing, nothing is inflated and view keeps its earlier value.
        if (!activity.isFinishing) {
            // With no parent passed, the root's layout_ attributes are not applied; the window
            // attributes below set the width instead.
            view = LayoutInflater.from(activity).inflate(layout, null, false)
            addDialogView(activity, view!!, mDialogUtilCallBack)
        }
    }

    /**
     * 添加弹出框
     *
     * @param activity
     * @param dialogView
     */
    private fun addDialogView(
        activity: Activity,
        dialogView: View,
        mDialogUtilCallBack: DialogUtilCallBack?
    ) {
        // Closes the AlertDialog this instance built earlier so that two are not left on screen.
        if (mMBuilder?.isShowing == true) {
            mMBuilder?.dismiss()
        }
        mMBuilder = AlertDialog.Builder(activity, R.style.dialogNoBg).create()
        mMBuilder?.setCancelable(false)
        mMBuilder?.setCanceledOnTouchOutside(false)
        // The window type changes before show, as the AlertDialog is created just above and not
        // yet displayed.
        if (isSystemAlart) {
            setSystemAlartDismission()
        }

        // The no-title feature is requested only when there is no callback.
        if (mDialogUtilCallBack == null) {
            mMBuilder?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        // The window is taken before show, but show runs only while the activity is not finishing,
        // so content can be set on a window that is never displayed.
        val mWindow: Window? = mMBuilder?.window
        if (!activity.isFinishing) {
            if (mMBuilder?.isShowing == false) {
                mMBuilder?.show()
            }
        }
        if (mWindow != null) {
            // Replaces the AlertDialog's own content with the supplied layout.
            mWindow.setContentView(dialogView)

            val params: WindowManager.LayoutParams = mWindow.attributes
            if (pxValue == 0) {
                // The AlertDialog path subtracts dp_40, whereas the plain Dialog paths subtract
                // dp_20.
                params.width = getDisplayWidth(activity) -
                    activity.resources.getDimensionPixelSize(R.dimen.dp_40)
            } else {
                params.width = pxValue
            }
            mWindow.attributes = params
            if (mDialogUtilCallBack != null) {
                // These lookups return null when the layout lacks the ids, and the click wiring is
                // then skipped through the safe calls.
                titleTxt = dialogView.findViewById(R.id.dialog_content)
                leftBtn = dialogView.findViewById(R.id.left_btn)
                rightBtn = dialogView.findViewById(R.id.right_btn)
                leftBtn?.setOnClickListener { mDialogUtilCallBack.leftBtnClick() }
                rightBtn?.setOnClickListener { mDialogUtilCallBack.rightBtnClick() }
            }
        }
    }

    /**
     * On API 30 and above, it stops the window from fitting system windows, hides only the
     * navigation bars and lets a swipe show them briefly. Below that, legacy flags hide both the
     * navigation and status bars in sticky immersive mode. A null window is ignored.
     */
    private fun hideSystemUi(window: Window?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(false)
            window?.insetsController?.run {
                hide(WindowInsets.Type.navigationBars())
                systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {

            window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        }
    }

    fun setTitle(title: String): DialogUtil {
        // Has no effect when view is null, for example after a view-based create method, or when
        // the layout has no dialog_title.
        view?.findViewById<TextView>(R.id.dialog_title)?.text = title
        return this
    }

    fun setTitle(id: Int): DialogUtil {
        // The string is resolved through the application instance instead of the dialog's
        // activity.
        view?.findViewById<TextView>(R.id.dialog_title)?.text = OkseeApplication.getInstance().getString(id)
        return this
    }

    /**
     * 设置系统级弹出框不消失
     */
    fun setSystemAlartDismission() {
        // Affects only the AlertDialog slot; the plain dialog keeps its window type.
        mMBuilder?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
    }

    fun setNoTitle(isTitle: Boolean): DialogUtil {
        val text = view?.findViewById<TextView>(R.id.dialog_title)
        // false sets GONE, so the title takes no space; true restores VISIBLE.
        if (!isTitle) {
            text?.visibility = View.GONE
        } else {
            text?.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * 设置左边按钮文字色值
     *
     * @param resId
     * @return
     */
    fun setLeftBtnTextColor(resId: Int): DialogUtil {
        // The colour resource is resolved against the application context through ContextCompat.
        view?.findViewById<TextView>(R.id.left_btn)
            ?.setTextColor(ContextCompat.getColor(OkseeApplication.getInstance(), resId))
        return this
    }

    fun setRightBtnTextColor(resId: Int): DialogUtil {
        view?.findViewById<TextView>(R.id.right_btn)
            ?.setTextColor(ContextCompat.getColor(OkseeApplication.getInstance(), resId))
        return this
    }

    /**
     * 设置左边按钮及分隔线是否显示
     *
     * @param visible
     */
    fun setLeftBtnVisible(visible: Boolean): DialogUtil {
        view?.findViewById<TextView>(R.id.left_btn)?.visibility =
            if (visible) View.VISIBLE else View.GONE
        // The center_line divider is hidden together with the left button, so the right button
        // does not sit next to an orphan separator.
        view?.findViewById<View>(R.id.center_line)?.visibility =
            if (visible) View.VISIBLE else View.GONE
        return this
    }

    /**
     * 设置标题文字颜色值
     *
     * @param resId
     * @return
     */
    fun setTitleColor(resId: Int): DialogUtil {
        view?.findViewById<TextView>(R.id.dialog_title)
            ?.setTextColor(ContextCompat.getColor(OkseeApplication.getInstance(), resId))
        return this
    }

    /**
     * 设置内容文字颜色值
     *
     * @param resId
     * @return
     */
    fun setContentColor(resId: Int): DialogUtil {
        view?.findViewById<TextView>(R.id.dialog_content)
            ?.setTextColor(ContextCompat.getColor(OkseeApplication.getInstance(), resId))
        return this
    }

    /**
     * 设置弹框可否取消
     */
    fun setCancelAble(cancelAble: Boolean) {
        // Applies to both slots, whereas setDialogCancelable applies only to the plain dialog.
        mMBuilder?.setCancelable(cancelAble)
        mMBuilder?.setCanceledOnTouchOutside(cancelAble)
        dialog?.setCancelable(cancelAble)
        dialog?.setCanceledOnTouchOutside(cancelAble)
    }

    fun setDialogCancelable(cancelAble: Boolean) {
        dialog?.setCancelable(cancelAble)
        dialog?.setCanceledOnTouchOutside(cancelAble)
    }

    fun setRightBtnBg(resId: Int): DialogUtil {
        view?.findViewById<TextView>(R.id.right_btn)?.setBackgroundResource(resId)
        return this
    }

    fun setLeftBtnBg(resId: Int): DialogUtil {
        view?.findViewById<TextView>(R.id.left_btn)?.setBackgroundResource(resId)
        return this
    }

    /**
     * 设置对话框显示的内容
     *
     * @param content
     * @return
     */
    fun setContent(content: String): DialogUtil {
        // Writes to the dialog_content TextView cached by addDialogView; nothing happens unless
        // the callback path was used.
        titleTxt?.text = content
        return this
    }

    /**
     * 设置对话框显示的内容
     *
     * @param idRes
     * @return
     */
    fun setContent(idRes: Int): DialogUtil {
        titleTxt?.text = OkseeApplication.getInstance().getString(idRes)
        return this
    }

    /**
     * 设置左边按钮的文字
     *
     * @param text
     * @return
     */
    fun setLeftButText(text: String): DialogUtil {
        leftBtn?.text = text
        return this
    }


    /**
     * 对话框是否正在显示
     *
     * @return true:显示中，false:未显示
     */
    fun isShowing(): Boolean {
        // Checks only the AlertDialog slot; a showing plain dialog still gives false here.
        return mMBuilder?.isShowing == true
    }

    /**
     * 设置右边按钮的文字
     *
     * @param text
     * @return
     */
    fun setRightButText(text: String): DialogUtil {
        rightBtn?.text = text
        return this
    }

    /**
     * 设置右边按钮的文字
     *
     * @param idRes
     * @return
     */
    fun setRightButText(idRes: Int): DialogUtil {
        rightBtn?.text = OkseeApplication.getInstance().getString(idRes)
        return this
    }

    /**
     * 关闭弹窗
     */
    fun dismissDialog() {
        // Any exception from either dismiss is caught and dropped, so a failure in the first slot
        // also skips the second.
        try {
            if (mMBuilder?.isShowing == true) {
                mMBuilder?.dismiss()
            }
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    fun show() {
        // A null slot makes the comparison false, so only an existing, hidden dialog is shown
        // again.
        if (mMBuilder?.isShowing == false) {
            mMBuilder?.show()
        }

        if (dialog?.isShowing == false) {
            dialog?.show()
        }
    }

    /**
     * 更新信息的实体类
     */
    open class UpdateVersionBean {
        /**
         * 是否显示更新按钮
         */
        var isShowUpdateBtn: Boolean = false

        /**
         * 版本更新成功
         */
        var updateSuccess: Boolean = false

        /**
         * 设备ID
         */
        var deviceId: String = ""

        /**
         * 更新版本
         */
        var updateVersion: String = ""

        /**
         * 更新版本信息
         */
        var updateVersionInfo: String = ""

    }

}
