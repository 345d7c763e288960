package com.belvador.oksee.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One cell of a [GridCard]: its text and an icon given as a painter (callers name it image or
 * painter) or as a URL.
 */
class GridCardModel(
    val text: String? = null,
    image: Painter? = null,
    painter: Painter? = image,
    val iconUrl: String? = null,
    val iconSize: Dp = 40.dp,
    val textColor: Color = Color.Unspecified
) {
    val iconPainter: Painter? = painter
}
