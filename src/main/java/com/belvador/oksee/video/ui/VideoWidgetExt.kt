/*
 * Helpers for the live-video screen. They set up a fixed three-page pager with swiping turned off,
 * switch the window flags and the binding's layout between landscape and portrait, and pick and
 * apply a single or double render height from a device id string. They also drive the direction
 * arrows around a rocker view and hide the system bars. The binding's changeToPortrait goes
 * through changeScreenMode, which sizes videoRenderRoot and restyles the title bar to match. The
 * Window and binding versions of the orientation changes are separate: one changes window flags,
 * the other changes views.
 */
package com.belvador.oksee.video.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.belvador.oksee.R
import com.belvador.oksee.databinding.ActivityLiveVideoBinding
import com.belvador.oksee.video.live.hasMultipleCamera
import com.belvador.oksee.video.ui.dialog.HmTipDialog
import com.belvador.oksee.video.ui.rocker.RockerView

/**
 * Pager positions. createFragment returns fragments[position] directly, so the list passed to
 * initVideo must hold the live, cloud and card fragments at indexes 0, 1 and 2.
 */
const val LIVE_STREAM_PAGE = 0
const val CLOUD_RECORD_PAGE = 1
const val CARD_RECORD_PAGE = 2

/**
 * Swiping is turned off, so pages change only through code. getItemCount is fixed at 3, so a list
 * shorter than three throws IndexOutOfBoundsException when a missing page is created, and entries
 * past index 2 are never shown. A limit of 5 is more than the three pages, so every page is kept
 * alive once created.
 */
fun ViewPager2.initVideo(activity: FragmentActivity, fragments: List<Fragment>) = this.apply {
    isUserInputEnabled = false
    offscreenPageLimit = 5
    adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 3 // 3 pages

        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}

/**
 * Sets FLAG_FULLSCREEN both in the attributes and through setFlags, and adds FLAG_LAYOUT_NO_LIMITS
 * so the window can draw past the system-bar area.
 */
fun Window.changeToLandScape() {
    attributes = attributes.apply {
        flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
    }
    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

/**
 * Clears the fullscreen bit with an AND against its inverse, which leaves every other attribute
 * flag as it was, and then removes the no-limits flag that landscape mode added.
 */
fun Window.changeToPortrait() {
    attributes = attributes.apply {
        flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
    }
    clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}


/**
 * Makes the render area fill its parent, hides the portrait-only controls and shows the landscape
 * top bar. recordTimeRoot is then anchored under videoTitleLandRoot. The changed params are
 * assigned back so that the view lays itself out again.
 */
fun ActivityLiveVideoBinding.changeToLandScape() {
    videoRenderRoot.layoutParams = videoRenderRoot.layoutParams.apply {
        width = ConstraintLayout.LayoutParams.MATCH_PARENT
        height = ConstraintLayout.LayoutParams.MATCH_PARENT
    }
    videoTitleGroup.visibility = View.GONE
    videoSwitchResolutionBtn.visibility = View.GONE
    videoCurrZoomRatioBtn.visibility = View.GONE
    videoToggleFullScreenBtn.visibility = View.GONE
    videoLandZTopRoot.visibility = View.VISIBLE
    recordTimeRoot.layoutParams = (recordTimeRoot.layoutParams as ConstraintLayout.LayoutParams).apply {
        topToBottom = R.id.videoTitleLandRoot
    }
}


/**
 * Landscape mode left the render area at MATCH_PARENT, so changeScreenMode runs first to restore
 * the height for currScreenMode. After that the portrait controls come back and recordTimeRoot is
 * anchored under videoTitleRoot again.
 */
fun ActivityLiveVideoBinding.changeToPortrait(currScreenMode: Int) {
    changeScreenMode(currScreenMode)
    videoTitleGroup.visibility = View.VISIBLE
    videoSwitchResolutionBtn.visibility = View.VISIBLE
    videoCurrZoomRatioBtn.visibility = View.VISIBLE
    videoToggleFullScreenBtn.visibility = View.VISIBLE
    videoLandZTopRoot.visibility = View.GONE
    recordTimeRoot.layoutParams = (recordTimeRoot.layoutParams as ConstraintLayout.LayoutParams).apply {
        topToBottom = R.id.videoTitleRoot
    }
}

/**
 * Uses the real display size, which includes the system bars, and treats the longer side as the
 * height so that orientation does not change the result. For example, 1080x2340 gives 2340/1080 ≈
 * 2.17, which is true; 1080x2160 gives exactly 2.0, which is true; 1080x1920 gives ≈ 1.78, which
 * is false.
 */
fun Context.isAllScreenDevice(): Boolean {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val point = Point()
    display.getRealSize(point)
    val width: Float
    val height: Float
    if (point.x < point.y) {
        width = point.x.toFloat()
        height = point.y.toFloat()
    } else {
        width = point.y.toFloat()
        height = point.x.toFloat()
    }
    if (height / width >= 1.97f) {
        return true
    }
    return false
}


/**
 * Screen-mode values. changeScreenMode treats SINGLE and SINGLE_INNER the same way.
 */
const val VIDEO_SINGLE_SCREEN_MODE = 0
const val VIDEO_DOUBLE_SCREEN_MODE = 1
const val VIDEO_SINGLE_INNER_SCREEN_MODE = 2

/**
 * An empty id returns false before the SDK is called. Otherwise both checks run, and the result is
 * true if the id has multiple cameras or the device's camInfo reports humanRegionAbility equal to
 * 1.
 */
fun String.supportDoubleScreenMode(): Boolean {
    if (isEmpty()) {
        return false
    }
    val doorbell = this.hasMultipleCamera()
    val bean = ZJViewerSdk.getInstance().newDeviceInstance(this)
    val smartHome = bean.camInfo.humanRegionAbility == 1
    return smartHome || doorbell
}

/**
 * Only ever returns SINGLE or DOUBLE. VIDEO_SINGLE_INNER_SCREEN_MODE never comes from here.
 */
fun String.defaultScreenMode(): Int {
    if (isEmpty()) {
        return VIDEO_SINGLE_SCREEN_MODE
    }
    return if (supportDoubleScreenMode()) {
        VIDEO_DOUBLE_SCREEN_MODE
    } else {
        VIDEO_SINGLE_SCREEN_MODE
    }
}

/**
 * The height comes from the dp_203 dimension in pixels. Double mode doubles it; for example, at
 * density 3 that is 609 px for single and 1218 px for double. Single modes hang the render area
 * below the title bar and use a plain title with dark text. Double mode pins the render area to
 * the parent's top, so the title sits over the video with a backdrop and white icons. Any other
 * value changes no styling, but the params are still reassigned and the title group is still
 * shown.
 */
fun ActivityLiveVideoBinding.changeScreenMode(screenMode: Int) {
    val layoutParams = videoRenderRoot.layoutParams as ConstraintLayout.LayoutParams
    val ratio = root.resources.getDimension(com.evlevio.smarthome.viewer.R.dimen.dp_203)
    when (screenMode) {
        VIDEO_SINGLE_SCREEN_MODE, VIDEO_SINGLE_INNER_SCREEN_MODE -> {
            layoutParams.height = ratio.toInt()
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToBottom = R.id.videoTitleRoot
            // Undoes the double-screen title look: no backdrop, dark text.
            videoTitleRoot.background = null
            videoTitleTv.setTextColor(Color.parseColor("#5F6876"))
            videoBackIv.setImageResource(R.mipmap.left_arrow_black_97)
            videoRateTv.setTextColor(Color.parseColor("#5F6876"))
            videoScreenModeIv.setImageResource(R.mipmap.ic_video_screen_mode_black)
        }

        VIDEO_DOUBLE_SCREEN_MODE -> {
            layoutParams.height = (ratio * 2).toInt()
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            videoTitleRoot.setBackgroundResource(R.drawable.bg_video_title)
            videoBackIv.setImageResource(R.mipmap.left_arrow_white_97)
            videoTitleTv.setTextColor(Color.WHITE)
            videoRateTv.setTextColor(Color.WHITE)
            videoScreenModeIv.setImageResource(R.mipmap.ic_video_screen_mode_white)
        }
    }
    videoRenderRoot.layoutParams = layoutParams
    videoTitleGroup.visibility = View.VISIBLE
}

/***********************************************视频加载状态*******************************************/
const val VIDEO_STATUS_GONE = -1
const val VIDEO_STATUS_NONE = 0
const val VIDEO_STATUS_LOADING = 1
const val VIDEO_STATUS_AWAKING = 2 // 正在唤醒
const val VIDEO_STATUS_CANNOT_AWAKE_DOORBELL = 3 // 无法唤醒门铃
const val VIDEO_STATUS_CAMERA_NOT_OPEN = 4 // 摄像头没打开
const val VIDEO_STATUS_NOT_OPEN_CLOUD = 5 // 未开通云服务或者云存储空间已用满
const val VIDEO_STATUS_NEED_RECONNECT = 6 //需要重新连接
const val VIDEO_STATUS_VIDEO_OFFLINE = 7 // 门铃不在线
const val VIDEO_STATUS_NO_RECORD_VIDEO = 8 // 暂无录像视频
const val VIDEO_STATUS_NOT_TF_CARD = 9 // 门铃未插入TF卡
const val VIDEO_STATUS_NOT_SUPPORT_CLOUD = 10 // 设备不支持云存储
const val VIDEO_STATUS_NOT_SUPPORT_WATCH_VIDEO = 11 // 设备不支持视频查看
const val VIDEO_STATUS_NOT_SUPPORT_WATCH_RECORD = 12 // 设备不支持录像查看

/**
 * The callback fires only on state changes, with four directions rotated by 45 degrees. The
 * caller's listener is wrapped so that every callback first asks the caller's canShake. When that
 * returns false, the arrows are left untouched and the caller is not notified.
 */
fun RockerViewGroupExt.initRockerView(onShakeListener: RockerView.OnShakeListener) {
    rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
    rockerView.setOnShakeListener(
        RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
        object : RockerView.OnShakeListener {
            override fun canShake(): Boolean {
                return onShakeListener.canShake()
            }

            override fun onShakeStart() {
                if (!canShake()) {
                    return
                }
                leftView.visibility = View.GONE
                topView.visibility = View.GONE
                rightView.visibility = View.GONE
                bottomView.visibility = View.GONE
                onShakeListener.onShakeStart()
            }

            // Shows only the arrow that matches the direction and hides the other three, so at
            // most one arrow is visible while the rocker is held.
            override fun onShakeDirection(direction: RockerView.Direction?) {
                if (!canShake()) {
                    return
                }
                // A null direction or any other direction keeps the current arrows, but it is
                // still passed on to the caller below.
                when (direction) {
                    RockerView.Direction.DIRECTION_LEFT -> {
                        leftView.visibility = View.VISIBLE
                        rightView.visibility = View.GONE
                        topView.visibility = View.GONE
                        bottomView.visibility = View.GONE
                    }

                    RockerView.Direction.DIRECTION_RIGHT -> {
                        rightView.visibility = View.VISIBLE
                        leftView.visibility = View.GONE
                        topView.visibility = View.GONE
                        bottomView.visibility = View.GONE
                    }

                    RockerView.Direction.DIRECTION_UP -> {
                        topView.visibility = View.VISIBLE
                        leftView.visibility = View.GONE
                        rightView.visibility = View.GONE
                        bottomView.visibility = View.GONE
                    }

                    RockerView.Direction.DIRECTION_DOWN -> {
                        bottomView.visibility = View.VISIBLE
                        leftView.visibility = View.GONE
                        rightView.visibility = View.GONE
                        topView.visibility = View.GONE
                    }

                    else -> {

                    }
                }
                onShakeListener.onShakeDirection(direction)
            }

            // When the shake ends, all four arrows are hidden before the caller is notified, just
            // as at the start.
            override fun onShakeFinish() {
                if (!canShake()) {
                    return
                }
                leftView.visibility = View.GONE
                topView.visibility = View.GONE
                rightView.visibility = View.GONE
                bottomView.visibility = View.GONE
                onShakeListener.onShakeFinish()
            }
        },
    )
}

/**
 * Makes the rocker INVISIBLE rather than GONE, so it keeps its layout space, and hides all four
 * arrows.
 */
fun RockerViewGroupExt.gone() = this.apply {
    rockerView.visibility = View.INVISIBLE
    leftView.visibility = View.GONE
    topView.visibility = View.GONE
    rightView.visibility = View.GONE
    bottomView.visibility = View.GONE
}

/**
 * Shows the rocker with every arrow hidden, so arrows appear only while a shake is in progress.
 */
fun RockerViewGroupExt.visible() = this.apply {
    rockerView.visibility = View.VISIBLE
    leftView.visibility = View.GONE
    topView.visibility = View.GONE
    rightView.visibility = View.GONE
    bottomView.visibility = View.GONE
}

/**
 * Puts the drawable above the text. The zeros clear the start, end and bottom drawables.
 */
fun TextView.setTopImage(@DrawableRes resId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
}

/**
 * Builds the dialog with an empty title and cancel/confirm labels. The left button gets a null
 * listener, and only the right button runs rightClickListener.
 */
fun createHmTipDialogNoTitle(
    context: Context,
    content: String,
    rightClickListener: View.OnClickListener,
): HmTipDialog {
    return HmTipDialog(
        context,
        "",
        false,
        content,
        "取消",
        Color.parseColor("#5F6876"),
        "确定",
        Color.parseColor("#2B7AF3"),
        null,
        rightClickListener,
    )
}

/**
 * On API 30 and higher, the insets controller hides the status and navigation bars, and a swipe
 * shows them for a moment. The safe calls mean that a null window or controller simply skips this.
 * Older versions use the sticky-immersive visibility flags plus FLAG_FULLSCREEN instead.
 */
fun Activity.hideSystemUI() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window?.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        window?.insetsController?.setSystemBarsBehavior(
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
        )
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
// 旧版本兼容：两种状态下转换成原来的状态., 原来项目1=双屏.
fun Int.handleVideoScreenMode(): Int {
    // Converts to the stored values: 1 stays 1, the inner mode 2 becomes 3, and any other value,
    // including 0 or 5, becomes 0.
    return when (this) {
        VIDEO_DOUBLE_SCREEN_MODE -> VIDEO_DOUBLE_SCREEN_MODE
        VIDEO_SINGLE_INNER_SCREEN_MODE -> 3
        else -> VIDEO_SINGLE_SCREEN_MODE
    }
}
