package com.belvador.oksee.video.live.model

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Continuation-passing form of a state collector: emit(value, continuation) runs the wrapped
 * collector's emit and returns its result, or COROUTINE_SUSPENDED when it suspends (then
 * continuation is resumed later, see ObserveStateEmitContinuation).
 */
class StateEmitCollector(private val collector: FlowCollector<Any?>) {

    fun emit(value: Any?, continuation: Continuation<Any?>): Any? =
        suspend { collector.emit(value) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
}
