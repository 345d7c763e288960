/*
 * Defines the Cloud tab's route names and its home screen. Each CloudScreen entry derives
 * routeName as "cloud/" followed by its route. The CloudScreen composable collects the home view
 * model's device list. It shows either a link to bind a device or a row per camera, and a tap on a
 * row runs the handler from ReplayVideoAction.
 */
package com.belvador.oksee.bottom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.belvador.oksee.R
import com.belvador.oksee.home.HomeScreenViewModel
import com.belvador.oksee.home.ReplayVideoAction

/**
 * Same scheme as MsgScreen with a "cloud/" prefix: the Cloud tab's home and its sample screens.
 */
sealed class CloudScreen(
    route: String,
    val routeName: String = "cloud/$route",
) {
    /**
     * route is only a constructor parameter, not a property, so routeName is the only readable
     * name. Example: Home gives "cloud/home".
     */
    object Home : CloudScreen("home")
    object Button : CloudScreen("button")
    object Text : CloudScreen("text")
    /**
     * The spelling TextFiled is part of the route, "cloud/textFiled", so anything navigating here
     * must use the same spelling.
     */
    object TextFiled : CloudScreen("textFiled")
    object Image : CloudScreen("image")
    object CheckBox : CloudScreen("checkBox")
    object RadioButton : CloudScreen("radioButton")
    object Slider : CloudScreen("slider")
    object SnackBar : CloudScreen("snackBar")
}

/**
 * The Cloud tab: the account's cameras, each opening its cloud playback; without cameras, a link
 * to add one ([navigateRoute]).
 */
@Composable
fun CloudScreen(navigateRoute: () -> Unit, homeViewModel: HomeScreenViewModel) {
    // collectAsState recomposes the screen on each emission of allDevices, switching between the
    // empty prompt and the list.
    val devices by homeViewModel.allDevices.collectAsState()
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(R.string.CloudRecap), fontWeight = FontWeight.Bold, modifier = Modifier.padding(10.dp))
        // With no devices, only the underlined text is clickable, and it calls navigateRoute.
        if (devices.isEmpty()) {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = "当前没有绑定任何摄像机，请先去", color = Color.Gray)
                Text(
                    text = "绑定设备",
                    color = Color.Blue,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier.clickable(onClick = navigateRoute)
                )
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Keyed by deviceId so rows keep their identity across list updates; LazyColumn
                // rejects duplicate keys, so ids must be unique. A null or empty name falls back
                // to the id. ReplayVideoAction's result serves as the click handler, so it is
                // built when the row composes and runs on tap.
                items(devices, key = { it.deviceId }) { device ->
                    Text(
                        text = device.deviceName?.ifEmpty { null } ?: device.deviceId,
                        modifier = Modifier.fillMaxWidth().clickable(onClick = ReplayVideoAction(context, device)).padding(16.dp)
                    )
                    // A divider follows every row, the last one included.
                    HorizontalDivider(color = Color.LightGray)
                }
            }
        }
    }
}
