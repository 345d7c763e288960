/*
 * A toast local to one screen. ToastState keeps what to show as Compose state. rememberToastState
 * remembers one state and draws it as a centred Popup whenever visible is true. Each show call
 * sets every field and then bumps version, which restarts the LaunchedEffect timer, so only the
 * latest call's duration counts. A dismissable toast can also be closed by a tap or a dismiss
 * request.
 */
package com.belvador.oksee.toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * LOADING draws a spinning progress indicator, and each of the other three draws a tinted icon.
 * showIcon = false hides any of them.
 */
enum class ToastIcon { LOADING, SUCCESS, ERROR, FAIL }

/**
 * A toast shown over the screen by [rememberToastState]. A finite duration hides it again; a
 * Duration.INFINITE one stays until [hide] or the next [show].
 */
class ToastState {
    var message by mutableStateOf("")
        private set
    var icon by mutableStateOf(ToastIcon.SUCCESS)
        private set
    var showIcon by mutableStateOf(true)
        private set
    var dismissable by mutableStateOf(false)
        private set
    /**
     * A plain field, not Compose state. Changing it alone would not restart the timer; show sets
     * it together with version.
     */
    var duration: Duration = 2.seconds
        private set
    var visible by mutableStateOf(false)
        private set

    /** Counts the calls of show, so each one restarts the hide timer. */
    internal var version by mutableIntStateOf(0)

    fun show(
        message: String,
        icon: ToastIcon = ToastIcon.SUCCESS,
        duration: Duration = 2.seconds,
        showIcon: Boolean = true,
        dismissable: Boolean = false
    ) {
        this.message = message
        this.icon = icon
        this.duration = duration
        this.showIcon = showIcon
        this.dismissable = dismissable
        visible = true
        // Incremented last, after every field is set, so the effect keyed on it sees the new
        // duration and visibility. Example: show A for 2s, then show B one second later; A's
        // pending delay is cancelled and B hides 2s after its own call.
        version++
    }

    /**
     * A warning toast: the ERROR icon with the default 2-second duration.
     */
    fun showWarning(message: String) = show(message, ToastIcon.ERROR)

    /**
     * Clears only visibility; the message and icon stay until the next show.
     */
    fun hide() {
        visible = false
    }
}

/**
 * Returns the screen's toast state and shows its toast on screen, centred above the content.
 */
@Composable
fun rememberToastState(): ToastState {
    val state = remember { ToastState() }
    // Relaunched on each change of version, which cancels the previous delay. On first composition
    // version is 0 and visible is false, so nothing waits.
    LaunchedEffect(state.version) {
        // Checked when the effect launches, right after show. An infinite duration skips the delay
        // entirely.
        if (state.visible && state.duration.isFinite()) {
            delay(state.duration)
            state.hide()
        }
    }
    if (state.visible) {
        // Not focusable, so the popup does not take key focus. A dismiss request hides the toast
        // only when it is dismissable.
        Popup(
            alignment = Alignment.Center,
            onDismissRequest = { if (state.dismissable) state.hide() },
            properties = PopupProperties(focusable = false)
        ) {
            Column(
                modifier = Modifier
                    .widthIn(min = 120.dp, max = 260.dp)
                    .background(Color.Black.copy(alpha = 0.75f), RoundedCornerShape(10.dp))
                    .clickable(enabled = state.dismissable) { state.hide() }
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (state.showIcon) {
                    when (state.icon) {
                        ToastIcon.LOADING -> CircularProgressIndicator(
                            modifier = Modifier.size(32.dp), color = Color.White, strokeWidth = 3.dp
                        )
                        ToastIcon.SUCCESS -> Icon(Icons.Filled.CheckCircle, null, Modifier.size(32.dp), tint = Color(0xFF07C160))
                        ToastIcon.ERROR -> Icon(Icons.Filled.Warning, null, Modifier.size(32.dp), tint = Color(0xFFFE9C01))
                        ToastIcon.FAIL -> Icon(Icons.Filled.Close, null, Modifier.size(32.dp), tint = Color(0xFFFA5151))
                    }
                }
                Text(state.message, color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center)
            }
        }
    }
    // The caller keeps this to call show and hide; the popup above follows its fields.
    return state
}
