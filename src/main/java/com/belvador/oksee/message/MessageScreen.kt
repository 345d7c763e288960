/*
 * Builds a message screen in Jetpack Compose with a bold header, a horizontal strip of day cards
 * covering the last month, a divider, and a centered hint whose underlined phrase leads to device
 * binding. MessageScreen hosts SimpleCalendar, which owns the selected-date state, builds its day
 * list with generateDateList and draws each day through DateItem. A tap on a DateItem travels up
 * as a callback: SimpleCalendar stores the date, then hands it to MessageScreen's lambda. The
 * RequiresApi annotations are there because java.time types need API 26.
 */
package com.belvador.oksee.message

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * Its only outward action is navigationToAddDevice, which is called just when the underlined part
 * of the hint is tapped.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun MessageScreen(navigationToAddDevice: () -> Unit) {
    var message by remember { mutableStateOf("暂无数据") }

    Column(modifier = Modifier, verticalArrangement  = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 10.dp), // Padding to position the text nicely
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "消息", fontWeight = FontWeight.Bold)
        }

        // The lambda receives the LocalDate that was tapped, and it also fires when the already
        // selected day is tapped again.
        SimpleCalendar(
            onDateSelected = { newDate ->
                message = "你选择了 ${newDate}"
            }
        )

        Divider(
            modifier = Modifier.height(0.5.dp)
                .padding(start = 10.dp, end = 10.dp)
                .fillMaxWidth(),
            color = Color.LightGray
        )

        // Below the Divider, use Column with weight(1f) to take up the rest of the screen space
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f), // This ensures the Column takes the remaining space
            verticalArrangement = Arrangement.Center, // Centers content vertically
            horizontalAlignment = Alignment.CenterHorizontally // Centers content horizontally
        ) {
            // Hint text with a clickable link to bind a device
            val annotatedString = buildAnnotatedString {
                // This gray lead-in carries no annotation, so taps on it find nothing in the
                // onClick handler below.
                withStyle(SpanStyle(color = Color.Gray, fontSize = 16.sp)) {
                    append("当前没有绑定任何摄像机，请先去")
                }
                // Everything appended between this push and the pop below is tagged, so only the
                // underlined phrase carries the clickable annotation.
                pushStringAnnotation(tag = "clickable", annotation = "clickable")
                withStyle(
                    SpanStyle(
                        color = Color.Blue,
                        fontSize = 16.sp,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append("绑定设备")
                }
                pop()
            }

            // onClick gets a character offset, and the zero-width lookup at that offset returns
            // the tagged range only when the offset falls inside it. Taps elsewhere yield an empty
            // list, so firstOrNull skips the navigation.
            ClickableText(
                text = annotatedString,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(textAlign = TextAlign.Center),
                onClick = { offset ->
                    annotatedString.getStringAnnotations(tag = "clickable", start = offset, end = offset)
                        .firstOrNull()?.let { annotation ->
                            if (annotation.item == "clickable") {
                                navigationToAddDevice()
                            }
                        }
                }
            )
        }
    }
}




/**
 * Keeps the selected date as its own remembered state, starting at today, and reports every tap to
 * onDateSelected after updating that state.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun SimpleCalendar(onDateSelected: (LocalDate) -> Unit) {
    // This is read on every recomposition, so the range follows the current day. minusMonths
    // clamps to the last valid day, so the 31st of a month that follows a 30-day month gives a
    // start on the 30th.
    val today = LocalDate.now()
    val startDate = today.minusMonths(1) // One month before today
    val endDate = today // Up to today

    // State to hold the currently selected date
    var selectedDate by remember { mutableStateOf(today) }

    // Compute the month title based on the selectedDate
    val monthTitle by remember {
        // derivedStateOf reads selectedDate, which is a state object, so the title recomputes when
        // the selection changes even though remember has no key. The pattern gives the full month
        // name and four-digit year in the default locale.
        derivedStateOf {
            YearMonth.from(selectedDate).format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        }
    }

    // Generate the list of dates
    val dateList = generateDateList(startDate, endDate)

    // Create the LazyRowListState and remember it
    val lazyListState = rememberLazyListState()

    val density = LocalDensity.current

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Display the month title
        Text(
            text = monthTitle,
            modifier = Modifier.padding(bottom = 8.dp).align(Alignment.CenterHorizontally),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        // LazyRow to display the dates
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each LocalDate appears once in the list, so using the date itself as the key keeps
            // item identity stable when the list is rebuilt on recomposition.
            items(dateList, key = { it }) { date ->
                val isSelected = date == selectedDate
                // Local state is set before the caller is told, so the highlight moves whatever
                // the caller does with the date.
                DateItem(date = date, isSelected = isSelected, onDateSelected = { newDate ->
                    selectedDate = newDate
                    onDateSelected(newDate)  // Update the date selection
                })
            }
        }
    }
}

// Helper function to generate a list of dates between two given dates
private fun generateDateList(startDate: LocalDate, endDate: LocalDate): List<LocalDate> {
    // Both ends are inclusive: a start five days before the end yields six dates, and a start
    // after the end never enters the loop and returns an empty list.
    val dateList = mutableListOf<LocalDate>()
    var currentDate = startDate
    while (currentDate <= endDate) {
        dateList.add(currentDate)
        currentDate = currentDate.plusDays(1)
    }
    return dateList
}

/**
 * Holds no state of its own: the selection flag comes from the parent, and a tap only reports this
 * item's date. Size 30.dp followed by padding 2.dp leaves the card itself 26.dp square.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun DateItem(
    date: LocalDate,
    isSelected: Boolean,
    onDateSelected: (LocalDate) -> Unit
) {
    // Define the size of the square using a fixed width and height
    val boxSize = Modifier
        .size(30.dp)
        .padding(2.dp)

    // Colors for the Card based on selection state
    val cardColors = CardDefaults.cardColors(
        containerColor = if (isSelected) MaterialTheme.colorScheme.primary else Color.LightGray
    )
    // Card with customized Modifier and Colors
    Card(
        onClick = { onDateSelected(date) },
        modifier = boxSize,
        colors = cardColors
    ) {
        // The Box fills the card so the day number sits centered in it.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Only the day of the month is shown, so the month is known from the title alone.
            // Selected days switch to white bold text on the primary color.
            Text(
                text = date.dayOfMonth.toString(),
                color = if (isSelected) Color.White else Color.Black,  // Text color, white or black depending on selection
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
