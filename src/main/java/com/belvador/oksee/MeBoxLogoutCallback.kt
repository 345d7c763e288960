/*
 * Receives the SDK's logout result for the Me page. Success hides the toast and runs
 * MainActivity's logout handling on the given scope. An error shows a failure toast with the code
 * appended.
 */
package com.belvador.oksee

import android.app.Activity
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Result of the Me page's logout: on success the app restarts logged out. */
class MeBoxLogoutCallback(
    private val toastState: ToastState,
    private val activity: Activity,
    private val scope: CoroutineScope
) : IResultCallback {
    override fun onSuccess() {
        toastState.hide()
        // The activity passed in must be a MainActivity for this cast to succeed.
        scope.launch { (activity as MainActivity).handleLogout() }
    }

    override fun onError(errorCode: Int) {
        toastState.show("退出登录失败$errorCode", ToastIcon.FAIL)
    }
}
