/*
 * Shows the selection app bar for the shared DeviceViewModel while showTopBar holds true, fading
 * it in and out over 300 ms each.
 */
package com.belvador.oksee

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.belvador.oksee.common.AppBarSelectionActions
import com.belvador.oksee.device.DeviceViewModel

/**
 * 顶部导航栏具体实现
 */
class HomeTopBarContent(
    private val showTopBar: MutableState<Boolean>,
    private val navController: NavHostController,
    private val sharedViewModel: DeviceViewModel
) {
    @Composable
    operator fun invoke() {
        // Reading the MutableState here subscribes this composable to it, so setting showTopBar
        // elsewhere recomposes the bar.
        if (showTopBar.value) {
            AnimatedVisibility(
                visible = showTopBar.value,
                enter = fadeIn(animationSpec = tween(300)),
                exit = fadeOut(animationSpec = tween(300))
            ) {
                // 顶部应用栏
                AppBarSelectionActions(navController, sharedViewModel)
            }
        }
    }
}
