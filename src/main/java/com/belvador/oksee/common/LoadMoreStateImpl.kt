/*
 * Starts a load when a fling ends toward the bottom with velocity left over, and keeps
 * isLoadingMore true while that load runs.
 */
package com.belvador.oksee.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class LoadMoreStateImpl(
    enabled: () -> Boolean,
    onReachBottom: suspend () -> Unit,
    coroutineScope: CoroutineScope,
) : LoadMoreState {

    override var isLoadingMore by mutableStateOf(false)

    /**
     * Only onPostFling is overridden, so the other NestedScrollConnection callbacks keep their
     * defaults and consume nothing.
     */
    override val nestedScrollConnection = object : NestedScrollConnection {
        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            // Negative available.y is fling velocity toward the list end that the child could not
            // use, so the list is already at its bottom; enabled() is read again on every fling.
            if (available.y < 0 && enabled()) {
                coroutineScope.launch {

                    isLoadingMore = true;
                    try {
                        // The delay keeps isLoadingMore true for at least 200 ms before
                        // onReachBottom runs, and finally clears the flag even if the load throws
                        // or is cancelled.
                        delay(200)
                        onReachBottom()
                    } finally {
                        isLoadingMore = false
                    }
                }
                // Returning available consumes the leftover velocity so ancestors do not receive
                // it, while Velocity.Zero passes it on.
                return available
            } else {
                return Velocity.Zero
            }
        }
    }
}
