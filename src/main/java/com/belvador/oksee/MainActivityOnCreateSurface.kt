/*
 * Fills the screen with a Material Surface and, when invoked as a composable, renders
 * LoggedInContent inside it, passing on the activity and the login-state holder.
 */
package com.belvador.oksee

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

class MainActivityOnCreateSurface (val activity: MainActivity,val isLoggedIn: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {

        Surface(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    alpha = 0.99f
                    // The later assignment wins, so the graphics layer draws at full opacity.
                    alpha = 1.0f
                }
        ) {
            LoggedInContent(activity, isLoggedIn)
        }


    }
}
