package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 【属性映射Flow】从 LiveVideoState 中提取特定属性的数据流
 *
 * 【作用】
 * - 只关注特定属性的值
 * - 类似于数据库查询中的 SELECT id, name 而不是 SELECT *
 *
 * 【例子】
 * 原始 Flow：发出完整的 LiveVideoState
 *     ↓ PropertyMappingFlow 提取某个布尔属性
 * 映射 Flow：只发出该属性的值
 *
 * 去重由下游的 distinctUntilChanged() 完成
 */
class PropertyMappingFlow(
    private val flow: Flow<LiveVideoState>,//直播状态Flow 数据源
    private val property: KProperty1<LiveVideoState, Boolean>
) : Flow<Boolean> {
    /**
     * Each collect starts a fresh collection of the source flow with its own
     * PropertyMappingCollector, emitting one Boolean per state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PropertyMappingCollector(collector, property))
    }
}
