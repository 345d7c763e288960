/*
 * Disposable effect result whose dispose does nothing, for effects that need no cleanup.
 */
package com.belvador.oksee.device

import androidx.compose.runtime.DisposableEffectResult

/**
 * 无操作的DisposableEffectResult实现
 * 显式实现 dispose() 方法，满足接口要求
 */
public class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {
        // 不需要做任何清理操作，但必须显式实现dispose()方法
    }
}
