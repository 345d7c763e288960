/*
 * Applies each Boolean it receives to the visibility of the activity's record-time group.
 */
package com.belvador.oksee.video.live

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

/**
 * 录制时间可见性收集器
 *
 * 每收到一个新的布尔值，据此显示或隐藏录制时间显示组
 */
internal class RecordTimeVisibilityCollector(private val activity: LiveVideoActivity) : FlowCollector<Boolean> {
    /**
     * A false value uses GONE, so the hidden group gives up its layout space.
     */
    override suspend fun emit(value: Boolean) {
        // value 就是被观察属性的布尔值
        val show = value
        // 控制录制时间显示组的可见性
        activity.mViewBind.recordTimeGroup.visibility = if (show) View.VISIBLE else View.GONE
    }
}
