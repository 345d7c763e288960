/*
 * Turns a permission request outcome into Compose state flags that decide which dialog, sheet or
 * notice the screen shows.
 */
package com.belvador.oksee.device

import android.content.Context
import androidx.compose.runtime.MutableState
import com.hjq.permissions.OnPermissionCallback

class WifiPermissionCallback(
    private val context: Context,
    private val dialogVisibleState: MutableState<Boolean>,
    private val showBottomSheetState: MutableState<Boolean>,
    private val notPermissionVisibleState: MutableState<Boolean>
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // A partial grant changes nothing.
        if (!allGranted) return
        // Location services must also be on, otherwise the dialog flag is raised instead of the
        // sheet.
        if (!isLocationEnabled(context)) {
            dialogVisibleState.value = true
            return
        } else {
            showBottomSheetState.value = true
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // Only a permanent denial shows the notice, and an ordinary denial leaves every flag
        // unchanged.
        if (doNotAskAgain) {
            notPermissionVisibleState.value = true
        }
    }
}
