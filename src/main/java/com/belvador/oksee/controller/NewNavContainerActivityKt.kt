/*
 * Builds a Compose scaffold in which the bottom bar and the navigation host share one remembered
 * controller. The host starts at the "controller" graph. That graph starts at "controller/home",
 * which shows HomeScreen. The bar's Home item navigates back to that same child route.
 */
@file:JvmName("NewNavContainerActivityKt")

package com.belvador.oksee.controller

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController

@Composable
fun NewNavContainer() {
    // The controller is remembered across recompositions and passed to both bar and host, so taps
    // in the bar change the back stack that the host displays.
    val navController = rememberNavController()
    Scaffold(
        bottomBar = {NewBottomBar(navController)}
    ) {
        // The scaffold's inner padding keeps the host's content clear of the bottom bar.
        NewNavHost(navController, padding = it)
    }
}

@Composable
fun NewNavHost(navController: NavHostController, padding: PaddingValues) {
    NavHost(
        navController = navController,
        startDestination = ControllerScreen.Home.routeName,
        modifier = Modifier.padding(paddingValues = padding)
    ) {
        // This is a nested graph, so navigating to "controller" lands on its own start,
        // "controller/home".
        navigation(
            startDestination = ControllerChildrenScreen.Home.routeName,
            route = ControllerScreen.Home.routeName
        ) {
            composable(route = ControllerChildrenScreen.Home.routeName){
                HomeScreen()
            }
        }
    }
}

@Composable
fun ControllerScreen() {
    ControllerHomeScreen()
}

@Composable
fun NewBottomBar(nav: NavHostController) {
    BottomAppBar() {
        // Collecting the entry as state makes the bar recompose after each navigation.
        val navBackStackEntry by nav.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination
        // selected is fixed to true, so this single item always shows as selected.
        NavigationBarItem(
            selected = true,
            onClick = {
                nav.navigate(ControllerChildrenScreen.Home.routeName) {
                    // findStartDestination follows nested graphs down to "controller/home".
                    // Entries above it are popped before the new one is pushed, which keeps the
                    // stack depth bounded.
                    popUpTo(nav.graph.findStartDestination().id)
                }
            },
            icon = {
                Icon(Icons.Filled.Home, contentDescription = "Home")
            },
            label = {
                Text(text = "Home")
            }
        )
    }
}
