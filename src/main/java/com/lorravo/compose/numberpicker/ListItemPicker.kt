/*
 * Draws a three-row wheel picker over any list. The middle row holds the selected item and is
 * framed by two dividers. selected holds the middle index and dragOffset holds the in-progress
 * drag shift. The drag callback moves selected by whole rows whenever the offset passes half a
 * row, and tapping a neighbour does the same through select. Each change to a new index is
 * reported through onValueChange. LaunchedEffect brings selected back in line when the caller
 * passes a new value or list. When the drag stops, the offset animates back to zero.
 */
package com.lorravo.compose.numberpicker

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import kotlin.math.roundToInt

/**
 * A wheel of list items: the value sits between two dividers with its neighbours above and
 * below. Dragging by one row height, or tapping a neighbour, moves to that item and reports it
 * through onValueChange. A value missing from the list is shown as it is, with the first item
 * below it.
 */
@Composable
fun <T> ListItemPicker(
    modifier: Modifier = Modifier,
    value: T,
    onValueChange: (T) -> Unit,
    dividersColor: Color = MaterialTheme.colorScheme.primary,
    list: List<T>,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (T) -> String = { it.toString() },
) {
    val density = LocalDensity.current
    val itemHeight = with(density) {
        // A row is twice the font size, but never less than 48dp. For example, a 30sp font at font
        // scale 1 gives 60dp, while an unspecified font size gives 48dp.
        val fontHeight = if (textStyle.fontSize.isSpecified) textStyle.fontSize.toDp() * 2 else 0.dp
        maxOf(48.dp, fontHeight)
    }
    val itemHeightPx = with(density) { itemHeight.toPx() }

    // The drag lambda is remembered once, so it reads the list and callback through these updated
    // states to always see the latest ones.
    val currentList by rememberUpdatedState(list)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    // Index of the item in the middle; -1 while the value is not in the list.
    var selected by remember { mutableIntStateOf(list.indexOf(value)) }
    var dragOffset by remember { mutableFloatStateOf(0f) }

    // Keeps selected in line with the caller's value. After select reports an item and the caller
    // passes it back, this sets the same index again.
    LaunchedEffect(value, list) {
        selected = list.indexOf(value)
    }

    // Reports only a real change to an index inside the list. A repeated or out-of-range index
    // does nothing.
    fun select(index: Int) {
        if (index != selected && index in currentList.indices) {
            selected = index
            currentOnValueChange(currentList[index])
        }
    }

    // This moves whole rows and keeps the rest as offset. For example, with 150px rows, offset 0
    // and delta +100: 100 > 75 moves to index-1 and leaves -50. The new middle item then starts
    // 50px above its rest position, so the drawing does not jump.
    val dragState = rememberDraggableState { delta ->
        var offset = dragOffset + delta
        var index = selected
        // Dragging down brings the item above into the middle, dragging up the one below.
        while (offset > itemHeightPx / 2 && index - 1 >= 0) {
            index--
            offset -= itemHeightPx
        }
        while (offset < -itemHeightPx / 2 && index + 1 <= currentList.lastIndex) {
            index++
            offset += itemHeightPx
        }
        // No item beyond the ends: the wheel does not move past them.
        if (index - 1 < 0) offset = minOf(offset, 0f)
        if (index + 1 > currentList.lastIndex) offset = maxOf(offset, 0f)
        dragOffset = offset
        select(index)
    }

    // The box is three rows tall. Once the drag ends, onDragStopped animates dragOffset back to 0
    // so the middle item settles between the dividers.
    Box(
        modifier = modifier
            .height(itemHeight * 3)
            .clipToBounds()
            .draggable(
                state = dragState,
                orientation = Orientation.Vertical,
                onDragStopped = {
                    animate(dragOffset, 0f) { v, _ -> dragOffset = v }
                }
            )
    ) {
        // Row y is (step+1)·rowHeight + dragOffset, so step -1 is on top, step 0 in the middle and
        // step 1 at the bottom. Steps ±2 lie just outside the box and only slide into view during
        // a drag, with clipToBounds hiding the rest.
        for (step in -2..2) {
            val index = selected + step
            val item = when {
                // For a value missing from the list, selected is -1. Step 0 then shows the value
                // itself and step 1 (index 0) shows the first item, while steps -2 and -1 are
                // skipped.
                step == 0 && index !in list.indices -> value
                index in list.indices -> list[index]
                else -> continue
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight)
                    .offset { IntOffset(0, ((step + 1) * itemHeightPx + dragOffset).roundToInt()) }
                    .alpha(if (step == 0) 1f else 0.4f)
                    .clickable(enabled = step != 0) { select(index) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = label(item),
                    style = textStyle,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        // The two dividers sit at one and two row heights, which frames the middle row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = itemHeight)
                .height(1.dp)
                .background(dividersColor)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = itemHeight * 2)
                .height(1.dp)
                .background(dividersColor)
        )
    }
}
