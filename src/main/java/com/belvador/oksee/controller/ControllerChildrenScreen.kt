package com.belvador.oksee.controller

/**
 * Each route is prefixed with "controller/", so Home becomes "controller/home".
 */
sealed class ControllerChildrenScreen(rotate: String, val rotateName: String = "controller/$rotate") {
    object Home : ControllerChildrenScreen("home")
}
