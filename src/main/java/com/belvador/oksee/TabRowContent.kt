/*
 * Emits one Compose tab per TabItem, in list order, and marks a tab selected when tabIndex equals
 * its position. Clicking a tab writes its index into both tabIndex and selectedTabIndex, which
 * keeps the two states equal after any click. Tab names longer than two lines are cut off with an
 * ellipsis.
 */
package com.belvador.oksee

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/** One tab of the mall: a package class (classify) of the promoted goods, shown by its name. */
data class TabItem(val name: String)

@Composable
fun TabRowContent(
    tabList: List<TabItem>,
    tabIndex: MutableIntState,
    selectedTabIndex: MutableIntState
) {
    tabList.forEachIndexed { index, item ->
        Tab(selected = tabIndex.intValue == index, onClick = remember(index) {
            {
                // Only tabIndex drives the selected look here; selectedTabIndex is written
                // alongside it so that other readers see the same choice.
                tabIndex.intValue = index
                selectedTabIndex.intValue = index
            }
        }, modifier = Modifier.background(color = MaterialTheme.colorScheme.onPrimary), text = { Text(text = item.name, overflow = TextOverflow.Ellipsis, maxLines = 2) }, unselectedContentColor = MaterialTheme.colorScheme.outline)
    }
}
