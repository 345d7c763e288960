/*
 * Keeps LiveVideoActivity's capability controls in sync with one LiveStreamInitStatus property of
 * the view model state. The property is read by reflection from each LiveVideoState. Repeated
 * values are dropped, and each remaining value goes to a LiveStreamStatusCollector bound to this
 * activity.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.belvador.oksee.video.live.model.LiveStreamInitStatus
import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import kotlin.reflect.KProperty1

/**
 * 【高级函数】观察直播流初始化状态的变化
 *
 * 【直播流状态是什么】
 * 记录了：
 * - 是否支持双屏切换
 * - 是否支持分辨率切换
 * - 是否支持PTZ控制
 * - 是否支持预置位
 *
 * 【观察直播流状态的目的】
 * 根据状态显示/隐藏UI按钮
 *
 * 【工作流程】
 * LiveVideoState 中的直播流状态属性变化
 *     ↓
 * 检测是否改变： .distinctUntilChanged()
 *     ↓
 * 有变化？
 *     ↓ 是
 * 更新按钮显示/隐藏
 */
fun LiveVideoActivity.observeLiveStreamStatus(
    lifecycleOwner: LifecycleOwner,
    viewModel: LiveVideoViewModel,
    property: KProperty1<LiveVideoState, LiveStreamInitStatus>
) {
    // Each call launches its own coroutine, so calling this twice gives two collectors that update
    // the same views.
    lifecycleOwner.lifecycleScope.launch {
        // The block runs while the owner is at least CREATED and is cancelled on destroy. While
        // the owner is stopped, updates are still applied.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // distinctUntilChanged compares values with equals. A state change that leaves this
            // property equal sends nothing downstream.
            viewModel.liveVideoState
                .map { property.get(it) }
                .distinctUntilChanged()
                .collect(LiveStreamStatusCollector(this@observeLiveStreamStatus))
        }
    }
}
