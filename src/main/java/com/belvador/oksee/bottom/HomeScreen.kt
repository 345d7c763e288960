package com.belvador.oksee.bottom

import androidx.annotation.StringRes
import com.belvador.oksee.R

/**
 * No prefix is added here; each object spells out its whole rotateName.
 */
sealed class HomeScreen(
    val rotateName: String,
    @StringRes val titleId: Int
) {
    object MyHome : HomeScreen(
        rotateName = "home/my_home",
        titleId = R.string.MyHome
    )

    /**
     * Login and Register sit outside the "home/" path.
     */
    object Login : HomeScreen(
        rotateName = "login",
        titleId = R.string.login_route
    )

    object Register : HomeScreen(
        rotateName = "register",
        titleId = R.string.register_page
    )

    object Message: HomeScreen(
        rotateName = "home/message",
        titleId = R.string.Message
    )

    object CloudRecap: HomeScreen(
        rotateName = "home/cloud_recap",
        titleId = R.string.CloudRecap
    )

    /**
     * Uses the same titleId as MyHome, so only rotateName ("home" versus "home/my_home") tells
     * them apart.
     */
    object Home: HomeScreen(
        rotateName = "home",
        titleId = R.string.MyHome
    )

    object Me : HomeScreen(
        rotateName = "home/me",
        titleId = R.string.Me
    )
}
