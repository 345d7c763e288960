/*
 * Builds outline icons through one helper that fixes canvas, stroke width, caps and joins, so each
 * icon supplies only its path commands in the 24-unit viewport. Each icon is lazy: it is built on
 * first read and then reused.
 */
package com.belvador.oksee.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** A 24x24 outline icon drawn with 2-unit round strokes; Icon tints it. */
private fun strokeIcon(name: String, block: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(
        fill = null,
        stroke = SolidColor(Color.Black),
        strokeLineWidth = 2f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        pathBuilder = block
    ).build()

val tablerChevronLeft: ImageVector by lazy {
    strokeIcon("ChevronLeft") { moveTo(15f, 6f); lineTo(9f, 12f); lineTo(15f, 18f) }
}

val tablerPlus: ImageVector by lazy {
    // The second moveTo lifts the pen, so the plus is two separate strokes: a vertical one from
    // 12,5 to 12,19, then a horizontal one from 5,12 to 19,12.
    strokeIcon("Plus") { moveTo(12f, 5f); lineTo(12f, 19f); moveTo(5f, 12f); lineTo(19f, 12f) }
}

val tablerBluetooth: ImageVector by lazy {
    strokeIcon("Bluetooth") { moveTo(7f, 8f); lineTo(17f, 16f); lineTo(12f, 20f); lineTo(12f, 4f); lineTo(17f, 8f); lineTo(7f, 16f) }
}
