/*
 * Each top-level screen pairs a route name with a string resource title, such as Home with
 * "controller".
 */
package com.belvador.oksee.controller

import androidx.annotation.StringRes
import com.belvador.oksee.R

sealed class ControllerScreen(val routeName: String, @StringRes val titleId: Int) {
    object Home: ControllerScreen("controller", R.string.MyHome)
}
