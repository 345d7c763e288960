/*
 * Child route names get a "controller/" prefix, so Home becomes "controller/home".
 */
package com.belvador.oksee.controller

sealed class ControllerChildrenScreen(route: String, val routeName: String = "controller/$route") {
    object Home : ControllerChildrenScreen("home")
}
