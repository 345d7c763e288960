package com.belvador.oksee.bottom

/**
 * Same scheme as HomeChildrenScreen with a "message/" prefix, so Home gives "message/home".
 */
sealed class MsgScreen(
    rotate: String,
    val rotateName: String = "message/$rotate",
) {
    object Home : MsgScreen("home"
    )
}
