/*
 * Shows countries grouped under letter headers, where the letter comes from
 * PinyinUtils.groupByFirstLetter applied to each entry's cn text. Grouping runs inside
 * produceState while a loading toast is shown, and the list starts empty until the sorted map
 * arrives. Each group gets a sticky header and one tappable row per country. An IndexBar drawn
 * over the list shares the same scroll state and map. Tapping a row passes that Country to the
 * view model and then calls back.
 */
package com.belvador.oksee.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvador.oksee.data.Country
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.users.UserViewModel

import kotlin.time.Duration

@Composable
fun WeIndexedList(country: List<Country>, back: () -> Unit, viewModel: UserViewModel) {
  val cities = country.map { it.cn }
  val listState = rememberLazyListState()
  val state = rememberToastState()
  // The producer reruns whenever the list of cn names changes. The lambda is remembered on the
  // toast state and the country list.
  val indexedCities by
      produceState(
          initialValue = emptyMap<Char, List<Country>>(),
          key1 = cities,
          producer =
              remember(state, country) {
                {
                  // The infinite duration keeps the loading toast visible until hide is called
                  // after grouping.
                  state.show("加载中...", ToastIcon.LOADING, Duration.INFINITE, true)
                  value =
                      PinyinUtils.groupByFirstLetter(
                              country,
                          ) {it.cn }
                          // '#' group is always sorted last
                          .toSortedMap { a, b ->
                            when {
                              // '#' compares greater than every other key, so it sorts last. For
                              // example, a = '#' and b = 'A' gives 1, placing '#' after 'A'. Other
                              // keys compare by char code difference, so 'B' against 'A' gives 1.
                              a == '#' -> if (b == '#') 0 else 1
                              b == '#' -> -1
                              else -> (a - b)
                            }
                          }
                  // Closes the loading toast once the sorted map has been assigned to value.
                  state.hide()
                }
              },
      )
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    LazyColumn(state = listState, contentPadding = PaddingValues(bottom = 60.dp)) {
      indexGroups(indexedCities, back, viewModel)
    }
    // It is declared after the LazyColumn inside the Box, so it is drawn on top of the list.
    IndexBar(
        listState,
        indexedCities,
    )
  }
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.indexGroups(
    groups: Map<Char, List<Country>>,
    back: () -> Unit,
    viewModel: UserViewModel,
) {
  // Iteration follows the sorted map's key order, so headers appear alphabetically with '#' at the
  // end.
  groups.forEach { (letter, items) ->
    stickyHeader {
      Text(
          text = letter.toString(),
          modifier =
              Modifier.fillMaxWidth()
                  .background(MaterialTheme.colorScheme.surfaceDim)
                  .padding(horizontal = 16.dp, vertical = 8.dp),
          color = Color.Black,
          fontSize = 13.sp,
      )
    }
    // Every row reports a null content type, so all rows share one type.
    itemsIndexed(
        items = items,
        contentType = { _, _ -> null },
        itemContent = { index, item ->
          Column(
              modifier =
                  Modifier.background(
                      MaterialTheme.colorScheme.background
                  )
          ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Records the tapped country in the view model first, then leaves
                            // through back.
                            viewModel.updateCountryCode(item)
                            back()
                        },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
              Text(
                  text = item.cn,
                  modifier = Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 16.dp),
                  color = Color.Black,
                  fontSize = 15.sp,
              )
              Text(text = item.code, modifier = Modifier.padding(end = 40.dp))
            }
            // Dividers go only between rows of a group. A group of three rows gets dividers after
            // index 0 and index 1, not after its last row.
            if (index < items.lastIndex) {
              HorizontalDivider(
                  modifier = Modifier.padding(start = 16.dp, end = 30.dp),
              )
            }
          }
        },
    )
  }
}

fun Char.isChinese(): Boolean {
  // Returns true for a UTF-16 code unit in the CJK Unified Ideographs block. Characters in
  // extension blocks or outside the Basic Multilingual Plane give false.
  return this.code in 0x4E00..0x9FFF
}
