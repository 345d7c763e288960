package unnamed

import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState
import kotlinx.coroutines.CoroutineScope

/** Runs once a verification code has been sent: tells the user so. */
fun OnSuccessCoroutine(toast: ToastState): suspend CoroutineScope.() -> Unit = {
    toast.show("验证码已发送", ToastIcon.SUCCESS)
}
