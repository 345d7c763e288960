/*
 * Holds one sealed object whose routeName is "message/home".
 */
package com.belvador.oksee.bottom

sealed class MsgScreen(
    route: String,
    val routeName: String = "message/$route",
) {
    object Home : MsgScreen("home"
    )
}
