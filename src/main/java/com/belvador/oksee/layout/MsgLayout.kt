/*
 * Adds a nested navigation graph, keyed by the Message route, to whichever NavGraphBuilder calls
 * it. The graph holds nine destinations: the message home screen and eight component demo layouts
 * keyed by CloudScreen routes. Control leaves the graph only through navigateRoute, which receives
 * a route string from the message screen.
 */
package com.belvador.oksee.layout

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.belvador.oksee.ButtonLayout
import com.belvador.oksee.CheckboxLayout
import com.belvador.oksee.ImageLayout
import com.belvador.oksee.RadioButtonLayout
import com.belvador.oksee.SliderLayout
import com.belvador.oksee.SnackBarLayout
import com.belvador.oksee.TextFiledLayout
import com.belvador.oksee.TextLayout
import com.belvador.oksee.bottom.CloudScreen
import com.belvador.oksee.bottom.HomeChildrenScreen
import com.belvador.oksee.bottom.HomeScreen
import com.belvador.oksee.bottom.MsgScreen
import com.belvador.oksee.message.MessageScreen

/**
 * Because this extends NavGraphBuilder, it can only be called inside a NavHost builder or another
 * navigation block.
 */
fun NavGraphBuilder.MsgGraph(
    navigateRoute:(String)->Unit,
    back:()->Unit,
){
    // Navigating to HomeScreen.Message.routeName opens MsgScreen.Home, because that route is this
    // nested graph's start destination.
    navigation(
        startDestination = MsgScreen.Home.routeName,
        route = HomeScreen.Message.routeName
    ){
        composable(route = MsgScreen.Home.routeName){
            // The click does not navigate here; it hands the AddDevice route to navigateRoute, so
            // the caller decides how that route is reached.
            MessageScreen(navigationToAddDevice = {
                navigateRoute(HomeChildrenScreen.AddDevice.routeName)
            })
        }
        // These CloudScreen destinations belong to this Message graph. Navigating to one by its
        // route therefore works only while this graph is part of the host. Each destination takes
        // no arguments and just renders its layout.
        composable(route = CloudScreen.Button.routeName, content = {
            ButtonLayout()
        })
        composable(route = CloudScreen.Text.routeName, content = {
            TextLayout()
        })
        composable(route = CloudScreen.TextFiled.routeName, content = {
            TextFiledLayout()
        })
        composable(route = CloudScreen.Image.routeName, content = {
            ImageLayout()
        })
        composable(route = CloudScreen.CheckBox.routeName, content = {
            CheckboxLayout()
        })
        composable(route = CloudScreen.RadioButton.routeName, content = {
            RadioButtonLayout()
        })
        composable(route = CloudScreen.Slider.routeName, content = {
            SliderLayout()
        })
        composable(route = CloudScreen.SnackBar.routeName, content = {
            SnackBarLayout()
        })
    }
}
