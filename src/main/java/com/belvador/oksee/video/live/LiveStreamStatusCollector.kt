/*
 * Turns each LiveStreamInitStatus received from a Flow into visibility changes on views of a
 * LiveVideoActivity. It is a FlowCollector, so it can be passed straight to collect(). Every emit
 * writes all the controlled views from the current flags, so what the screen shows depends only on
 * the latest status and not on earlier ones.
 */
package com.belvador.oksee.video.live

import android.view.View

import com.belvador.oksee.video.live.model.LiveStreamInitStatus
import com.belvador.oksee.video.ui.gone
import com.belvador.oksee.video.ui.visible

import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频流状态收集器
 *
 * 每收到一个新的 LiveStreamInitStatus，按其中的能力开关更新 activity 上相关控件的显示隐藏
 */
internal class LiveStreamStatusCollector(private val activity: LiveVideoActivity) : FlowCollector<LiveStreamInitStatus> {

    /**
     * This runs on the collecting coroutine. Under observeLiveStreamStatus that coroutine is in
     * lifecycleScope, which runs on the main thread, as these view writes require.
     */
    override suspend fun emit(value: LiveStreamInitStatus) {
        // value 就是 LiveStreamInitStatus 对象，包含所有视频流相关的UI配置信息
        val status = value

        // 根据 supportDoubleScreen 控制屏幕切换按钮的显示隐藏
        activity.mViewBind.videoScreenModeIv.visibility =
            if (status.supportDoubleScreen) View.VISIBLE else View.GONE

        // 根据 supportSwitchStreamIndex 控制分辨率切换按钮（竖屏）的显示隐藏
        activity.mViewBind.videoSwitchResolutionBtn.visibility =
            if (status.supportSwitchStreamIndex) View.VISIBLE else View.GONE

        // 根据 supportSwitchStreamIndex 控制分辨率切换按钮（横屏）的显示隐藏
        activity.mViewBind.videoSwitchResolutionLandBtn.visibility =
            if (status.supportSwitchStreamIndex) View.VISIBLE else View.GONE

        // 根据 supportPtz 控制 PTZ 摇杆的显示隐藏（云台控制）
        if (status.supportPtz) {
            // The landscape and portrait rocker groups are always switched together, so whichever
            // layout is showing agrees with supportPtz.
            activity.rockerGroupLand.visible()
            activity.rockerGroup.visible()
        } else {
            // When PTZ is off, both groups are hidden in the same way.
            activity.rockerGroupLand.gone()
            activity.rockerGroup.gone()
        }

        // 根据 supportPreset 控制预置位恢复/收藏按钮的显示隐藏
        // 注意：使用 INVISIBLE（隐藏但占位）而非 GONE（完全移除）
        activity.mViewBind.videoRestorationBtn.visibility =
            if (status.supportPreset) View.VISIBLE else View.INVISIBLE

        // This uses the same flag as the restoration button, so the two preset buttons are always
        // shown or hidden together.
        activity.mViewBind.videoCollectBtn.visibility =
            if (status.supportPreset) View.VISIBLE else View.INVISIBLE
    }
}
