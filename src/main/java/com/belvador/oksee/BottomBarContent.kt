/*
 * Draws one navigation bar item for each entry in the activity's homeList. An item counts as
 * selected when the current back-stack destination, or any graph that contains it, has that item's
 * route. Clicking an item whose route differs from currentSelectedRoute first reports the route
 * through onRouteSelected, then navigates to it. Icons are read from activity.iconList at the same
 * index, so that list must have an entry for every index of homeList.
 */
package com.belvador.oksee

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.belvador.oksee.bottom.HomeScreen

/**
 * 底部导航栏的具体实现
 */
class BottomBarContent(
    private val navController: NavHostController,
    private val activity: MainActivity,
    private val currentSelectedRoute: String,
    private val onRouteSelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Reading the back stack as Compose state recomposes the bar after every navigation, so
        // the highlight follows the real destination even when it changes without a click.
        val backStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = backStackEntry?.destination
        
        // 将 RowScope 提供给 activity.homeList.forEachIndexed 作为隐式接收者
        with(rowScope) {
            // The index pairs each HomeScreen with its icon. For example, homeList entry 2 uses
            // iconList[2], and a shorter iconList throws when the icon is drawn.
            activity.homeList.forEachIndexed { index, item: HomeScreen ->
            val isSelected = currentDestination?.hierarchy?.any { dest -> dest.route == item.routeName } == true
            
            // 颜色配置
            val colors = NavigationBarItemDefaults.colors(
                selectedIconColor = MaterialTheme.colorScheme.primary,
                indicatorColor = Color.Transparent,
                unselectedIconColor = MaterialTheme.colorScheme.outline,
            )
            
            // 页面跳转逻辑
            val onClick: () -> Unit = {
                if (item.routeName != currentSelectedRoute) {
                    // The click guard checks currentSelectedRoute, not the back stack, so a click
                    // on the already chosen route neither reports nor navigates.
                    onRouteSelected(item.routeName)

                    navController.navigate(item.routeName) {
                        // Popping to the start destination keeps the back stack from growing with
                        // each switch, and saveState keeps the state of the screens that are
                        // popped.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }

                        // This stops a second copy of the destination from being pushed when it is
                        // already on top.
                        launchSingleTop = true
                    }
                }
            }
            
            // 创建 NavigationBarItem
            NavigationBarItem(
                selected = isSelected,
                onClick = onClick,
                icon = {
                    Icon(
                        imageVector = activity.iconList[index],
                        contentDescription = null
                    )
                },
                label = {
                    Text(
                        text = stringResource(id = item.titleId),
                        color = if (isSelected)
                            MaterialTheme.colorScheme.primary
                        else
                            MaterialTheme.colorScheme.outline
                    )
                },
                colors = colors,
            )
            }
        }
    }
}
