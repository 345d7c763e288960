package com.belvador.oksee.bottom

import androidx.annotation.StringRes
import com.belvador.oksee.R

/**
 * No prefix is added here; each object spells out its whole routeName.
 */
sealed class HomeScreen(
    val routeName: String,
    @StringRes val titleId: Int
) {
    object MyHome : HomeScreen(
        routeName = "home/my_home",
        titleId = R.string.MyHome
    )

    /**
     * Login and Register sit outside the "home/" path.
     */
    object Login : HomeScreen(
        routeName = "login",
        titleId = R.string.login_route
    )

    object Register : HomeScreen(
        routeName = "register",
        titleId = R.string.register_page
    )

    object Message: HomeScreen(
        routeName = "home/message",
        titleId = R.string.Message
    )

    object CloudRecap: HomeScreen(
        routeName = "home/cloud_recap",
        titleId = R.string.CloudRecap
    )

    /**
     * Uses the same titleId as MyHome, so only routeName ("home" versus "home/my_home") tells
     * them apart.
     */
    object Home: HomeScreen(
        routeName = "home",
        titleId = R.string.MyHome
    )

    object Me : HomeScreen(
        routeName = "home/me",
        titleId = R.string.Me
    )
}
