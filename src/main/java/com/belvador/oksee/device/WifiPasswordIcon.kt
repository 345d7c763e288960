/*
 * Holds an icon image and its description, and calling the object from composable code draws them
 * as a Material 3 Icon.
 */
package com.belvador.oksee.device

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

class WifiPasswordIcon(private val image: ImageVector, private val description: String) {
    @Composable
    operator fun invoke() {
        Icon(
            image,
            contentDescription = description
        )
    }
}
