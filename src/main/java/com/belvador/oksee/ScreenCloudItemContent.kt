/*
 * Draws one lazy grid cell for the string at a given index as an outlined button that shows the
 * string. A click hands both the index and the string to the callback given at construction.
 */
package com.belvador.oksee

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ScreenCloudItemContent(
    private val items: List<String>,
    private val onClick: (Int, String) -> Unit
) {
    @Composable
    operator fun invoke(p1: LazyGridItemScope, p2: Int) {
        // Indexes the list directly, so an index outside items throws rather than drawing nothing.
        items[p2].let {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // Fills the cell, which the centred Box holds.
                OutlinedButton(
                    onClick = {onClick(p2, it)},
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 10.dp, end = 10.dp)
                ) {
                    Text(text = it)
                }
            }
        }
    }
}
