/*
 * Renders the send-code button text from a shared countdown state that is read on each
 * recomposition.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

// 按钮文字：未计时/已计时
class RegisterCountdownButtonLabel(private val countdownSeconds: MutableIntState) {
    @Composable
    operator fun invoke(thisTextButton: RowScope) {
        // At zero or below, the send prompt replaces the seconds counter.
        Text(if (countdownSeconds.intValue > 0) "已发送（${countdownSeconds.intValue} s）" else "发送验证码")
    }
}
