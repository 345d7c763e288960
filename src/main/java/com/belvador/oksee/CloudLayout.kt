/*
 * Registers a nested navigation graph under the cloud recap route, starting at the cloud home
 * screen and mapping each cloud sub-route to a layout composable. It also provides a two-column
 * button grid that reports the tapped item's index and label, plus a composable that fills it with
 * a fixed label list. The caller supplies the home view model, which only the cloud home screen
 * receives, and handles navigation out through navigateRoute.
 */
package com.belvador.oksee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.belvador.oksee.bottom.CloudScreen
import com.belvador.oksee.bottom.HomeChildrenScreen
import com.belvador.oksee.bottom.HomeScreen
import com.belvador.oksee.home.HomeScreenViewModel

fun NavGraphBuilder.CloudRecapGraph(
    navigateRoute: (String) -> Unit,
    back: () -> Unit,
    homeViewModel: HomeScreenViewModel
) {
    // Entering HomeScreen.CloudRecap.routeName lands on CloudScreen.Home.routeName first; every
    // other destination is reached only by navigating to its own route name.
    navigation(
        route = HomeScreen.CloudRecap.routeName, startDestination = CloudScreen.Home.routeName
    ) {
        // Whenever the cloud screen asks to navigate, the caller is sent to the add-device route.
        composable(CloudScreen.Home.routeName) {
            // Written out in full so the call resolves to the CloudScreen composable in
            // com.belvador.oksee.bottom, not the imported route type with the same name.
            com.belvador.oksee.bottom.CloudScreen(
                navigateRoute = { navigateRoute(HomeChildrenScreen.AddDevice.routeName) },
                homeViewModel = homeViewModel,
            )
        }
        composable(
            CloudScreen.Button.routeName,
        ) {
            ButtonLayout()
        }

        composable(CloudScreen.Text.routeName) {
            TextLayout()
        }

        composable(CloudScreen.TextFiled.routeName) {
            TextFiledLayout()
        }

        composable(CloudScreen.Image.routeName) {
            ImageLayout()
        }

        composable(CloudScreen.CheckBox.routeName) {
            CheckboxLayout()
        }

        composable(CloudScreen.RadioButton.routeName) {
            RadioButtonLayout()
        }

        composable(CloudScreen.Slider.routeName) {
            SliderLayout()
        }

        composable(CloudScreen.SnackBar.routeName) {
            SnackBarLayout()
        }
    }
}


@Composable
fun ScreenWeightListWeight(
    modifier: Modifier = Modifier,
    items: List<String>,
    onClick: (Int, String) -> Unit,
) {
    // GridCells.Fixed(2) fills rows left to right, so the seven preview labels give four rows, the
    // last holding one button.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
    ) {
        itemsIndexed(
            items = items,
        ) { index, item ->
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // Each button fills its cell, inset by 10 dp on each side horizontally; a click
                // passes the item's position and text, so duplicate labels stay distinguishable by
                // index.
                OutlinedButton(
                    onClick = { onClick(index, item) },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(10.dp, 0.dp)
                ) {
                    Text(item)
                }
            }
        }
    }
}

@Composable
fun ScreenTestWeightPreview() {
    val list = listOf(
        "Button",
        "Text",
        "TextFiled",
        "CheckBox",
        "RadioButton",
        "Slider",
        "Snackbar",
    )
    // Clicks do nothing here; the grid is only displayed.
    ScreenWeightListWeight(items = list, onClick = { _, _ -> })
}
