/*
 * Pairs a Compose vector icon with its text label.
 */
package com.belvador.oksee

import androidx.compose.ui.graphics.vector.ImageVector

data class ItemData(val icon: ImageVector, val text: String)
