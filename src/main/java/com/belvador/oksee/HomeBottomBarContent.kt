/*
 * Shows the bottom bar only when showBottomBar is true. It passes the route held in the shared
 * MutableState and writes each newly chosen route back into that state, so readers of that state
 * recompose with it.
 */
package com.belvador.oksee

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * 底部导航栏的具体实现
 */
class HomeBottomBarContent(
    private val showBottomBar: Boolean,
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val currentSelectedRoute: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        if (showBottomBar) {
            // 底部导航栏
            activity.BottomBar(navController, currentSelectedRoute.value) { newRoute ->
                currentSelectedRoute.value = newRoute
            }
        }
    }
}
