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

fun NavGraphBuilder.MsgGraph(
    navigateRotate:(String)->Unit,
    back:()->Unit,
){
    // Navigating to HomeScreen.Message.rotateName opens MsgScreen.Home, because that route is this
    // nested graph's start destination.
    navigation(
        startDestination = MsgScreen.Home.rotateName,
        route = HomeScreen.Message.rotateName
    ){
        composable(route = MsgScreen.Home.rotateName){
            // The click does not navigate here; it hands the AddDevice route to navigateRotate, so
            // the caller decides how that route is reached.
            MessageScreen(navigationToAddDevice = {
                navigateRotate(HomeChildrenScreen.AddDevice.rotateName)
            })
        }
        // These CloudScreen sample screens belong to this nested graph and are opened by their
        // route strings.
        composable(route = CloudScreen.Button.rotateName, content = {
            ButtonLayout()
        })
        composable(route = CloudScreen.Text.rotateName, content = {
            TextLayout()
        })
        composable(route = CloudScreen.TextFiled.rotateName, content = {
            TextFiledLayout()
        })
        composable(route = CloudScreen.Image.rotateName, content = {
            ImageLayout()
        })
        composable(route = CloudScreen.CheckBox.rotateName, content = {
            CheckboxLayout()
        })
        composable(route = CloudScreen.RadioButton.rotateName, content = {
            RadioButtonLayout()
        })
        composable(route = CloudScreen.Slider.rotateName, content = {
            SliderLayout()
        })
        composable(route = CloudScreen.SnackBar.rotateName, content = {
            SnackBarLayout()
        })
    }
}
