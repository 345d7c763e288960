/*
 * Resumes StateEmitCollector.emit after a suspension: invokeSuspend stores the outcome in result,
 * flags label, and calls emit again with a null value and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvador.oksee.video.live.model

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ObserveStateEmitContinuation(
    private val owner: StateEmitCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null


    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // 标记为从挂起处恢复
        label = label or Int.MIN_VALUE
        return this@ObserveStateEmitContinuation.owner.emit(null, this)
    }
}
