/*
 * Composables that MainActivity's shell is built from. A shared login flag chooses between the
 * home shell and the hand-off to the login screens. The home NavHost joins the four tab graphs.
 * The Me and private-setting pages turn their taps into route navigation, full-screen web pages or
 * calls on the activity. Graphs get navigate and back lambdas built from one NavHostController
 * rather than the controller itself; MeGraph is the exception and also receives the controller.
 */
package com.belvador.oksee

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.belvador.oksee.bottom.HomeChildrenScreen
import com.belvador.oksee.bottom.HomeScreen
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.layout.MsgGraph
import com.belvador.oksee.myLayout.PrivateSetting

/**
 * MainActivity's content: the logged-in shell, or the login screens when no user is logged in.
 */
@Composable
fun LoggedInContent(activity: MainActivity, isLoggedIn: MutableState<Boolean>) {
    // Reading the MutableState here makes this content recompose when the flag flips, swapping the
    // home shell for the login hand-off.
    if (isLoggedIn.value) {
        activity.Home(activity.navController, activity.viewModel)
    } else {
        activity.loginContent()
    }
}

/**
 * The shell's NavHost: the four bottom tabs, each a nested graph, starting on My home.
 */
@Composable
fun homeContent(controller: NavHostController, model: DeviceViewModel, activity: MainActivity, innerPadding: PaddingValues) {
    // Both lambdas act on the same controller. popBackStack's Boolean result is dropped so back
    // fits the () -> Unit type the graphs take.
    val navigateRoute: (String) -> Unit = { route -> controller.navigate(route) }
    val back: () -> Unit = { controller.popBackStack() }
    NavHost(
        navController = controller,
        startDestination = HomeScreen.MyHome.routeName,
        modifier = Modifier.padding(innerPadding)
    ) {
        myHomeGraph(navigateRoute, back, model, activity.homeViewModel, activity)
        CloudRecapGraph(navigateRoute, back, activity.homeViewModel)
        MsgGraph(navigateRoute, back)
        // MeGraph is called with the activity as receiver, and unlike the other graphs it also
        // receives the controller.
        with(activity) { MeGraph(controller, navigateRoute, back) }
    }
}

/**
 * The Me page: help and the agreements open their web pages, clear cache asks first, about and the
 * profile open their screens. Logout is finished by MeBox's own callback.
 */
@Composable
fun cloudScreenContent(navController: NavController, activity: MainActivity, navigateRoute: (String) -> Unit) {
    // Holds the URL of the open web page, or null when none is shown. It is remembered across
    // recompositions and resets when this page leaves composition.
    val webPage = remember { mutableStateOf<String?>(null) }
    val openWeb = { url: String -> webPage.value = url }
    MeBox(
        modifier = Modifier.fillMaxSize(),
        onClick = { _, text ->
            when (text) {
                // A text matching none of these branches does nothing, because the when is used
                // only as a statement.
                Constant.Me.HELP_AND_FEEDBACK -> openWeb(Constant.Agreement.HELP)
                Constant.Me.CLEAR_THE_CACHE -> activity.clearCache()
                Constant.Me.ABOUT -> navigateRoute(HomeChildrenScreen.AboutScreen.routeName)
                Constant.Me.SERVICE_AGREEMENT -> openWeb(Constant.Agreement.SERVICE_AGREEMENT)
                Constant.Me.PRIVACY_AGREEMENT -> openWeb(Constant.Agreement.PRIVACY_AGREEMENT)
                Constant.Me.CHILDREN_AGREEMENT -> openWeb(Constant.Agreement.CHILDREN_AGREEMENT)
            }
        },
        navController = navController,
        onNavigateToMySetting = { navigateRoute(HomeChildrenScreen.PrivateSettingScreen.routeName) },
        goMall = { navigateRoute(HomeChildrenScreen.Mall.routeName) },
        userViewModel = activity.sharedUserViewModel
    )
    // While a URL is set, WebPage is drawn over the Me page. Its back clears the URL, which
    // removes the page on the next recomposition.
    webPage.value?.let { WebPage(it) { webPage.value = null } }
}

@Composable
fun privateSettingContent(back: () -> Unit, activity: MainActivity, navigateRoute: (String) -> Unit) {
    // goLogin navigates to the Login destination inside this NavHost, not to AuthActivity.
    PrivateSetting(
        back = back,
        goLogin = { navigateRoute(HomeScreen.Login.routeName) },
        userViewModel = activity.sharedUserViewModel,
        goBindPhone = { navigateRoute(HomeChildrenScreen.BindPhone.routeName) }
    )
}

/**
 * Logged out: opens the login and register screens (AuthActivity) in place of this activity.
 */
@Composable
fun MainActivity.loginContent() {
    // Keyed on Unit, the effect runs once per entry into composition. It starts AuthActivity and
    // finishes this activity, so back does not return to the logged-out shell.
    LaunchedEffect(Unit) {
        startActivity(Intent(this@loginContent, AuthActivity::class.java))
        finish()
    }
}
