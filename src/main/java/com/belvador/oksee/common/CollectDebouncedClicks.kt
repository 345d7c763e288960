/*
 * Runs onClick once clicks on clickFlow pause for debounceTime milliseconds, and suspends until
 * its coroutine is cancelled, since a shared flow never completes.
 */
package com.belvador.oksee.common

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

suspend fun collectDebouncedClicks(
    clickFlow: MutableSharedFlow<Unit>,
    debounceTime: Long,
    onClick: () -> Unit
) {
    clickFlow
        .debounce(debounceTime) // 防抖
        .collect {
            onClick()
        }
}
