/*
 * Navigation destination that shows AboutScreen and gives it a back action which pops the nav
 * controller's back stack.
 */
package com.belvador.oksee

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.example.oksee.myLayout.AboutScreen

class MeAboutScreen(
    val navController: NavController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        // Remembered against navController, so AboutScreen gets the same back lambda across
        // recompositions.
        val back = remember(navController) {
            {
                navController.popBackStack()
                // The explicit Unit makes the lambda a () -> Unit instead of returning
                // popBackStack's Boolean.
                Unit
            }
        }

        AboutScreen(
            back = back,
        )


    }
}
