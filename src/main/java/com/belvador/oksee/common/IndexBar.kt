/*
 * Shows a vertical strip of the letters A to Z plus '#' at the top-end of a box, and scrolls a
 * LazyList of grouped countries to the letter the user touches. IndexBar measures its column to
 * get a per-letter row height. The drag handler uses that height to map a finger position to a
 * letter, and DrawIndicator uses it to place the bubble. Dragging across the column and pressing a
 * single letter both set the shared currentIndex and launch scrollToIndex. That call asks
 * calculateIndexForTitle for the list position. The bubble is visible while currentIndex is
 * non-null.
 */
package com.belvador.oksee.common

import android.view.MotionEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.data.Country
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun BoxScope.IndexBar(listState: LazyListState, groups: Map<Char, List<Country>>) {
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    // Holds 0 until onGloballyPositioned measures the column; after that it holds the pixel height
    // of one letter row.
    val heightPerIndex = remember { mutableFloatStateOf(0f) }
    val heightPerIndexDp = with(density) { heightPerIndex.floatValue.toDp() }
    // There are 27 entries, so '#' sits at position 26.
    val indices = remember {
        val alphabet = ('A'..'Z').toList()
        alphabet + '#'
    }
    // Holds the active letter and its row position; null hides both the highlight circle and the
    // bubble.
    var currentIndex by remember { mutableStateOf<Pair<Char, Int>?>(null) }


    Box(
        modifier = Modifier
            .fillMaxHeight()
            .align(Alignment.TopEnd)
            .clickableWithoutRipple(onClick = {

            }),
        contentAlignment = Alignment.Center,
    ) {


        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(horizontal = 4.dp)
                    .onGloballyPositioned {
                        // A column 540 px tall gives 540 / 27 = 20 px per letter row.
                        heightPerIndex.floatValue = it.size.height.toFloat() / indices.size
                    }
                    .pointerInput(indices, groups, heightPerIndex.floatValue) {
                        // Every drag event picks the letter under the finger and launches its own
                        // scroll, so one drag can start many scrolls.
                        detectVerticalDragGestures(
                            onDragEnd = {
                                currentIndex = null
                            }
                        ) { change, dragAmount ->

                            val y = change.position.y
                            // With 20px rows, y = 45 gives 2.25, which truncates to 2 ('C'). coerceIn
                            // keeps drags above or below the column inside 0..26.
                            val index =
                                (y / heightPerIndex.floatValue).toInt()
                                    .coerceIn(indices.indices)

                            // A drag only clears the selection in onDragEnd, while a press on a
                            // single letter clears it with a delay in IndexBarItem.
                            val char = indices[index]
                            currentIndex = char to index
                            coroutineScope.launch {
                                scrollToIndex(char, groups, listState)
                            }
                        }
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                indices.forEachIndexed { i, char ->
                    IndexBarItem(
                        char,
                        i,
                        currentIndex,
                        groups,
                        listState,
                        setCurrent = { currentIndex = it }
                    )
                }
            }

            // The bubble shares this TopStart box with the column, so its offset is measured from
            // the top of the column.
            currentIndex?.let { (char, i) ->
                DrawIndicator(
                    this@Box,
                    char,
                    i,
                    heightPerIndexDp
                )
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun IndexBarItem(
    char: Char,
    i: Int,
    currentIndex: Pair<Char, Int>?,
    groups: Map<Char, List<Country>>,
    listState: LazyListState,
    setCurrent: (Pair<Char, Int>?) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Selection compares letters, not positions, so only the matching letter is highlighted.
    val selected =
        currentIndex != null && char == currentIndex.first

    val color =
        if (selected) MaterialTheme.colorScheme.primary else Color.Transparent
    Box(
        modifier = Modifier
            .size(20.dp)
            .background(color, CircleShape)
        , contentAlignment = Alignment.Center
    ) {
        Text(
            text = char.toString(),
            modifier = Modifier
                .pointerInteropFilter {
                    // Returning true on ACTION_DOWN claims the touch, so the matching ACTION_UP
                    // reaches this filter too; any other action is left unhandled.
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> {
                            setCurrent(char to i)
                            coroutineScope.launch {
                                // 这里直接使用 char 遍历 groups 返回 index, 而不是 用over range 的 row index 遍历 groups
                                // 因为会有多个 node 为 item 而不是 country.
                                scrollToIndex(char, groups, listState)
                            }
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            coroutineScope.launch {
                                // The 300 ms wait keeps the bubble and the highlight visible
                                // briefly after the finger lifts.
                                delay(300)
                                setCurrent(null)
                            }
                            true
                        }

                        else -> false
                    }
                },
            color = Color.Black,
            fontSize = 11.sp
        )
    }
}

@Composable
private fun DrawIndicator(
    scope: BoxScope,
    char: Char,
    i: Int,
    heightPerIndexDp: Dp
) {
    val color = Color.LightGray
    scope.run {
        // The 60 dp bubble sits 60 dp to the left of the column, and its centre is lined up with
        // the middle of row i. With 20 dp rows and i = 2, y = -30 + 40 + 10 = 20 dp, so the centre
        // falls at 50 dp, midway through row 2 (40 to 60 dp).
        Box(
            modifier = Modifier
                .size(60.dp)
                .align(Alignment.TopStart)
                .offset(
                    x = -60.dp,
                    y = (-30 + i * heightPerIndexDp.value + heightPerIndexDp.value / 2).dp
                )
                .drawWithCache {
                    // The oval fills the whole 60 dp box, which makes it a circle.
                    val bg = Path().apply {
                        addOval(Rect(offset = Offset(0f, 0f), size = Size(size.width, size.height)))
                    }
                    // The triangle's base lies 14 dp inside the right edge and spans 25 dp above
                    // and below the centre. Its tip is 16 dp past the edge, so it points toward
                    // the letter.
                    val arrow = Path().apply {
                        // 箭头位置要写死，初始化在左上角。
                        moveTo(size.width - 14.dp.toPx(), size.height / 2 - 25.dp.toPx())
                        lineTo(size.width + 16.dp.toPx(), size.height / 2)
                        lineTo(size.width - 14.dp.toPx(), size.height / 2 + 25.dp.toPx())
                        close()
                    }
                    // Drawn behind the content, so the white letter shows on top of the grey
                    // shapes.
                    onDrawBehind {
                        drawPath(bg, color)
                        drawPath(arrow, color)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = char.toString(),
                color = Color.White,
                fontSize = 30.sp
            )
        }
    }
}

private suspend fun scrollToIndex(
    title: Char,
    groups: Map<Char, List<Country>>,
    listState: LazyListState,
) {
    val targetIndex = calculateIndexForTitle(title, groups, listState.layoutInfo.totalItemsCount)
    // A negative index means there is no item to go to, so the list is not moved.
    if (targetIndex >= 0) listState.scrollToItem(targetIndex)
}

/**
 * Walks the groups in the map's iteration order, counting one header item plus every country in
 * each group. The result matches the list only if the list lays out groups in that same order. For
 * example, with A (3 countries), B (2) and C, A maps to 0, B to 4 and C to 7.
 */
private fun calculateIndexForTitle(
    title: Char,
    groups: Map<Char, List<Country>>,
    totalItemCount: Int
): Int {
    // '#' jumps to the last item; with an empty list this gives -1, which scrollToIndex ignores.
    if (title == '#') return totalItemCount - 1

    var index = 0

    groups.forEach { (itemTitle, list) ->
        if (itemTitle == title) return index
        // This step accounts for the group's header item before its countries are added.
        index++
        index += list.size
    }

    // Returned when no group has this letter, so the touch does not scroll.
    return -1
}
