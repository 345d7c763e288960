/*
 * Draws a colored badge, optionally with white single-line text, over an optional content
 * composable. The badge's width is measured after layout and kept in state. That width sets the
 * offsets that push the badge across the content's edge and picks a circle or a pill shape, so the
 * final look settles on a later composition.
 */
package com.belvador.oksee.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun WeBadge(
    text:String?=null,
    size:Dp=10.dp,
    backgroundColor: Color=Color.Red,
    alignment: Alignment=Alignment.TopEnd,
    content: (@Composable () -> Unit)? = null
) {
    val density = LocalDensity.current
    // Starts at 0.dp, so the first frame uses zero-width offsets and a circle; the write in
    // onSizeChanged then recomposes with the real width.
    val textWidth = remember { mutableStateOf(0.dp) }
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Shift the badge so that it sits across the edge of the content
        var offsetX =
            when (alignment) {
                // Example: with a measured width of 24dp at TopEnd, offsetX is 12dp and offsetY is
                // -5dp for size 10dp, so the badge's centre lands on the corner.
                Alignment.TopEnd, Alignment.BottomEnd -> {
                    textWidth.value/2
                }
                Alignment.TopCenter , Alignment.BottomCenter,Alignment.Center->{
                    0.dp
                }
                 // CenterStart and CenterEnd place the badge fully outside the edge with an 8dp
                 // gap instead of straddling it; TopStart, BottomStart and any other alignment
                 // fall to the else branch and shift left by half the width.
                 Alignment.CenterStart -> {
                    -(textWidth.value + 8.dp)
                }
                Alignment.CenterEnd -> {
                    (textWidth.value + 8.dp)
                }
                else -> {
                    -(textWidth.value / 2)
                }
            }
        val offsetY =
            when (alignment) {
                Alignment.BottomStart, Alignment.BottomEnd, Alignment.BottomCenter -> {
                    (size/2)
                }
                Alignment.Center, Alignment.CenterStart, Alignment.CenterEnd -> {
                    0.dp
                }
                else -> {
                    -(size / 2)
                }
            }
        content?.invoke()
        Box(
            modifier = Modifier
                .align(alignment)
                .widthIn(min = size)
                .height(size)
                .onSizeChanged {
                    with(density){
                        // The measured width includes the horizontal padding applied later in the
                        // chain, so once text makes the badge wider than size, that padding keeps
                        // it wider and the pill shape stays.
                        textWidth.value = it.width.toDp()
                    }

                }
                .offset(x = offsetX, y = offsetY)
                .clip(if(textWidth.value>size) RoundedCornerShape(20.dp) else CircleShape)
                .background(backgroundColor)
                .padding(horizontal = if(textWidth.value>size && text != null) 6.dp else 0.dp),
            contentAlignment = Alignment.Center
        ) {
            if (text != null) {
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 10.sp,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}
