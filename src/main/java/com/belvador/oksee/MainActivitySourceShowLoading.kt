/*
 * Wraps the activity's showLoading extension as a function value that takes the message to
 * display.
 */
package com.belvador.oksee

import android.app.Activity
import unnamed.showLoading

class MainActivitySourceShowLoading (val activity: Activity) :  (String)  -> Unit {
    override operator fun invoke(message: String) {
        activity.showLoading(message)
    }

}
