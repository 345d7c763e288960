/*
 * Exposes a loading-more flag and a nested-scroll hook that starts a load.
 */
package com.belvador.oksee.common

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

interface LoadMoreState {
    val isLoadingMore: Boolean
    val nestedScrollConnection: NestedScrollConnection
}
