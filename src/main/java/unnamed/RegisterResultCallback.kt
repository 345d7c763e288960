/*
 * Turns a code-send result into toast feedback: errors show a failure toast, while success hides
 * the toast and launches OnSuccessCoroutine in the given scope.
 */
package unnamed

import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.data.errorMessageMap
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RegisterResultCallback(
    private val toast: ToastState,
    private val scope: CoroutineScope
) : IResultCallback {
    override fun onError(errorCode: Int) {
        // Unmapped codes get the generic failure text with the code appended, e.g. 42.
        val msg = errorMessageMap[errorCode] ?: ("验证码发送失败$errorCode")
        toast.show(msg, ToastIcon.FAIL)
    }

    override fun onSuccess() {
        toast.hide()
        scope.launch(
            block = OnSuccessCoroutine(
                toast = toast,
            )
        )
    }
}
