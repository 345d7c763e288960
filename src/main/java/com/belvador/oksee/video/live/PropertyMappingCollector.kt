package com.belvador.oksee.video.live

import com.belvador.oksee.video.live.model.LiveVideoState

import kotlin.reflect.KProperty1

import kotlinx.coroutines.flow.FlowCollector

/**
 * 【属性映射收集器】真正执行属性提取的地方
 */
class PropertyMappingCollector(
    private val collector: FlowCollector<Boolean>,// 下游收集器
    private val property: KProperty1<LiveVideoState, Boolean>
) : FlowCollector<LiveVideoState> {
    /**
     * One Boolean goes out for every incoming state, even when unchanged; for example true, true,
     * false passes through as three values.
     */
    override suspend fun emit(value: LiveVideoState) {
        // value 是完整的 LiveVideoState 对象
        // 从完整的 value 中提取特定属性
        val propertyValue = property.get(value)//调用 get() 提取属性
        // 发出提取后的布尔值，下游只会收到这个布尔值
        collector.emit(propertyValue)
    }
}
