package com.belvador.oksee.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One settings row: the label on the left ([title] or [text], else [value]) with an optional
 * description under it ([label], [description], [describe] or [des]); on the right the given
 * content ([content], [accessory], [rightContent] or [switchFun]), the value or right text, a
 * segmented button when [isMulti], then an arrow. The settings pages and the profile page call it
 * with their own names for the same parts; a tap runs [onClick], [click] or [arrowFun].
 * A tappable right text is drawn in the link colour.
 */
@Composable
fun Cell(
    value: String? = null,
    text: String? = null,
    title: String? = null,
    label: String? = null,
    description: String? = null,
    describe: String? = null,
    des: String? = null,
    rightContent: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    accessory: (@Composable () -> Unit)? = null,
    switchFun: (@Composable () -> Unit)? = null,
    rightText: String? = null,
    rightTextTappable: Boolean = false,
    arrow: Boolean = false,
    showArrow: Boolean = false,
    isArrow: Boolean = false,
    hideArrow: Boolean = false,
    isTop: Boolean = false,
    cellColor: Color = Color.Transparent,
    isMulti: Boolean = false,
    segmentedText: String? = null,
    onSegmented: () -> Unit = {},
    onClick: (() -> Unit)? = null,
    click: (() -> Unit)? = null,
    arrowFun: (() -> Unit)? = null
) {
    val name = title ?: text ?: value.orEmpty()
    val right = if (title != null || text != null) value ?: rightText ?: describe ?: des else rightText
    val sub = label ?: description
    val tap = onClick ?: click ?: arrowFun
    val showsArrow = !hideArrow && (arrow || showArrow || isArrow || tap != null)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(cellColor)
            .then(if (tap != null) Modifier.clickable(onClick = tap) else Modifier)
            .padding(horizontal = 16.dp, vertical = if (isTop) 10.dp else 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f, fill = false)) {
            Text(text = name, fontSize = 16.sp)
            sub?.let { Text(text = it, fontSize = 12.sp, color = Color.Gray) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            (rightContent ?: content ?: accessory ?: switchFun)?.invoke()
            right?.let {
                Text(
                    text = it,
                    fontSize = 14.sp,
                    color = if (rightTextTappable) MaterialTheme.colorScheme.primary else Color.Gray
                )
            }
            if (isMulti && segmentedText != null) {
                TextButton(onClick = onSegmented) { Text(segmentedText) }
            }
            if (showsArrow) {
                Icon(
                    Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = Color.Gray,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}
