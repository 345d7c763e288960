/*
 * Shows or hides the record-time group when a chosen Boolean property of LiveVideoState changes.
 * PropertyMappingFlow does the property extraction in place of map. Repeats are filtered before
 * RecordTimeVisibilityCollector writes the view.
 */
package com.belvador.oksee.video.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import kotlin.reflect.KProperty1

/**
 * 【高级函数】观察是否显示录制时间组的可见性
 * 录制时间显示组何时显示、何时隐藏，由这里控制
 * 【工作流程】
 * 1. viewModel.liveVideoState：获取状态流
 * 2. PropertyMappingFlow(...).distinctUntilChanged()：提取属性，只在改变时发出
 * 3. repeatOnLifecycle(CREATED)：只在 Activity 已创建时订阅
 * 4. collect(RecordTimeVisibilityCollector)：对每个新值更新可见性
 * 只有当属性值改变时，才会更新UI
 */
fun LiveVideoActivity.observeRecordTime(
    lifecycleOwner: LifecycleOwner,
    viewModel: LiveVideoViewModel,
    property: KProperty1<LiveVideoState, Boolean>
) {
    // Each call starts a separate collection in lifecycleScope.
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // PropertyMappingFlow is cold. Each time repeatOnLifecycle restarts the block, it
            // collects liveVideoState again.
            PropertyMappingFlow(viewModel.liveVideoState, property)
                .distinctUntilChanged()
                .collect(RecordTimeVisibilityCollector(this@observeRecordTime))
        }
    }
}
