/*
 * Shows the video connection state as a layer of status views: the init block inflates
 * video_status_layout into this FrameLayout and caches its children and the loading animation,
 * then changeVideoStatusUI maps an integer state code to which children are visible, what text
 * they show and which click handlers are bound. Only state 6 routes clicks to mStatusListener, and
 * the listener is read when the click happens, so it can be set any time before the user taps.
 * hideVideoStatusUI stops the animation and hides the whole view.
 */
package com.belvador.oksee.video.ui.status

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.belvador.oksee.R

/**
 * 视频状态view
 */
class VideoStatusView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One animation instance is shared by states 1 and 2 and cancelled by every other state branch
     * and by hideVideoStatusUI.
     */
    private val videoLoadingAnim: Animation
    /**
     * Receives the reconnect and feedback clicks bound in state 6; while it is null those clicks
     * do nothing because of the safe calls.
     */
    var mStatusListener: VideoStatusListener? = null
    private val videoLoadingBar: ImageView
    private val videoStatusTitle: TextView
    private val videoStatusReConnectBtn: TextView
    private val videoStatusDesc: TextView
    private val videoStatusOfflineIv: ImageView

    init {
        // With attachToRoot set to true the children are added directly to this view, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.video_status_layout, this, true)
        videoLoadingBar=findViewById(R.id.videoLoadingBar)
        videoStatusTitle=findViewById(R.id.videoStatusTitle)
        videoStatusReConnectBtn=findViewById(R.id.videoStatusReConnectBtn)
        videoStatusDesc=findViewById(R.id.videoStatusDesc)
        videoStatusOfflineIv=findViewById(R.id.videoStatusOfflineIv)
        videoLoadingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_video_loading)
    }

    /**
     * 改变当前的视频状态
     */
    fun changeVideoStatusUI(videoInitStatus: Int) {
        // Set first so that every state except -1 ends visible; a code outside -1..10 matches no
        // branch and only makes the view visible, leaving the children as the previous call set
        // them.
        visibility = View.VISIBLE
        when (videoInitStatus) {
            -1 -> {
                //隐藏整个状态视图
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                videoStatusTitle.visibility = View.GONE
                videoStatusDesc.visibility = View.GONE
                // Undoes the VISIBLE set above, so -1 gives the same result as hideVideoStatusUI.
                visibility = View.GONE
            }
            // State 0 keeps this view visible but hides every child, leaving an empty container.
            0 -> {
                //视频连接完毕
                videoLoadingAnim.cancel()
                // cancel stops the shared Animation object, while clearAnimation detaches it from
                // the loading bar; both happen before the bar is hidden.
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                videoStatusTitle.visibility = View.GONE
                videoStatusDesc.visibility = View.GONE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
            }
            1 -> {
                //视频连接中
                videoLoadingBar.visibility = View.VISIBLE
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.GONE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
                // States 1 and 2 differ only in the title text; both attach the shared loading
                // animation to the loading bar.
                videoLoadingBar.animation = videoLoadingAnim
                videoStatusTitle.text = "视频连接中..."
                // Replaces any feedback handler that state 6 left on the description with a no-op,
                // so the text no longer calls onClickFaq; states 2, 3, 4, 5 and 10 do the same.
                videoStatusDesc.setOnClickListener {  }
            }
            2 -> {
                //设备唤醒中
                videoLoadingBar.visibility = View.VISIBLE
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.GONE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
                videoLoadingBar.animation = videoLoadingAnim
                videoStatusTitle.text = "设备唤醒中"
                videoStatusDesc.setOnClickListener {  }
            }
            3 -> {
                //视频准备中
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                videoStatusTitle.visibility = View.GONE
                // State 3 shows only the description text, with no title or loading bar.
                videoStatusDesc.visibility = View.VISIBLE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
                videoStatusDesc.text = "请触发门铃,展示实时视频"
                videoStatusDesc.setOnClickListener {  }
            }
            4 -> {
                //视频没有打开
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                // States 4, 5 and 10 share this layout: title and description shown, while the
                // loading bar, reconnect button and offline icon are hidden.
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.VISIBLE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
                //设备摄像头未开启
                videoStatusTitle.text = "设备摄像头未开启"
                //请开启设备设备摄像头开关
                videoStatusDesc.text = "请开启设备设备摄像头开关"
                videoStatusDesc.setOnClickListener {  }
            }
            5 -> {
                //没有VIP
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.VISIBLE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
                videoStatusTitle.text = "未开通云服务"
                videoStatusDesc.text = "开通后享受云服务特权，随时看回放"
                videoStatusDesc.setOnClickListener {  }
            }
            6 -> {
                //错误
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.VISIBLE
                // State 6 is the only state that shows the reconnect button and binds handlers
                // that do something.
                videoStatusReConnectBtn.visibility = View.VISIBLE
                videoStatusOfflineIv.visibility = View.GONE
                // The handler is bound again on every call with state 6, and each lambda looks up
                // mStatusListener at click time, so a listener replaced later still receives the
                // click.
                videoStatusReConnectBtn.setOnClickListener {
                    mStatusListener?.onClickReConnect()
                }
                videoStatusTitle.text = "视频加载失败"
                videoStatusDesc.text = "问题反馈"
                // Here the description serves as the feedback link instead of a plain hint.
                videoStatusDesc.setOnClickListener {
                    mStatusListener?.onClickFaq()
                }
            }
            7 -> {
                //设备离线
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.GONE
                videoStatusReConnectBtn.visibility = View.GONE
                // State 7 is the only state that shows the offline icon.
                videoStatusOfflineIv.visibility = View.VISIBLE
                videoStatusTitle.text = "设备离线"
            }
            8 -> {
                //视频回放加载失败
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                // States 8 and 9 show only a title, with description, button and icon hidden.
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.GONE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
                videoStatusTitle.text = "视频回放加载失败"
            }
            9 -> {
                //还没有插入内存卡
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.GONE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
                videoStatusTitle.text = "还没有插入内存卡"
            }
            10->{
                //设备不支持
                videoLoadingAnim.cancel()
                videoLoadingBar.clearAnimation()
                videoLoadingBar.visibility = View.GONE
                videoStatusTitle.visibility = View.VISIBLE
                videoStatusDesc.visibility = View.VISIBLE
                videoStatusReConnectBtn.visibility = View.GONE
                videoStatusOfflineIv.visibility = View.GONE
                videoStatusTitle.text = "设备暂不支持"
                videoStatusDesc.text ="敬请期待"
                videoStatusDesc.setOnClickListener {  }
            }
        }
    }

    /**
     * Matches changeVideoStatusUI(-1): the reconnect button and offline icon keep their own
     * visibility but disappear with this view.
     */
    fun hideVideoStatusUI() {
        videoLoadingAnim.cancel()
        videoLoadingBar.clearAnimation()
        videoLoadingBar.visibility = View.GONE
        videoStatusTitle.visibility = View.GONE
        videoStatusDesc.visibility = View.GONE
        visibility = View.GONE
    }

}
