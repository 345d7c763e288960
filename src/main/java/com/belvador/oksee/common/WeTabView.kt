/*
 * A tab row whose selected index is kept inside the composable, with the page for that index drawn
 * beneath it.
 */
package com.belvador.oksee.common

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/** A tab row over the [options]; [content] draws the page of the selected tab. */
@Composable
fun WeTabView(options: List<String>, content: @Composable (page: Int) -> Unit) {
    // Starts on the first tab, and rememberSaveable keeps the index across activity recreation.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    Column {
        TabRow(selectedTabIndex = selected) {
            options.forEachIndexed { index, title ->
                Tab(selected = index == selected, onClick = { selected = index }, text = { Text(title) })
            }
        }
        // Only the index reaches content, so the caller maps it to a page.
        content(selected)
    }
}
