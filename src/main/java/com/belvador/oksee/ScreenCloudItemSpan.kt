/*
 * Turns a span function that runs in the grid span scope and takes index and string into a
 * function of scope and index, looking up the string by index.
 */
package com.belvador.oksee

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ScreenCloudItemSpan(
    private val span: LazyGridItemSpanScope.(Int, String) -> GridItemSpan,
    private val items: List<String>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return span(p1, p2, items[p2])
    }
}
