package com.belvador.oksee.controller

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The one child page of the "controller" graph: its title. */
@Composable
fun HomeScreen() {
    Text(text = stringResource(ControllerScreen.Home.titleId))
}

/** The controller page is the container with its own bottom bar and graph. */
@Composable
fun ControllerHomeScreen() {
    NewNavContainer()
}
