/*
 * Wraps the activity's hideLoading extension as a no-argument function value that callers can pass
 * around.
 */
package com.belvador.oksee

import android.app.Activity
import unnamed.hideLoading

class MainActivitySourceHideLoading (val activity: Activity) : ()  -> Unit{
        override operator fun invoke() {
           activity.hideLoading()
        }
}
