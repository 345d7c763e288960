/*
 * Fragment that checks runtime permissions and, if any is missing, requests them through the
 * Activity Result API, reporting a single allow or deny to the callback. requestPermissions stores
 * the list and callback that the result handler reads later, and it needs an attached fragment for
 * its context.
 */
package com.example.miaow.base.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 用于授予权限
 */
class PermissionsFragment : Fragment() {

    private var callback: PermissionsCallback? = null

    private val permissions = ArrayList<String>()

    companion object {
        @JvmStatic
        fun newInstance() = PermissionsFragment()
    }

    /**
     * Registered in a field initializer, before the fragment is created, as the result API
     * requires.
     */
    private val launcher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // An empty result map, as from a cancelled request, counts as denied; otherwise each
        // requested permission must be granted.
        var allow = it.isNotEmpty()

        it.forEach { (permission, result) ->
            if (permissions.contains(permission)) {
                allow = allow && result
            }
        }

        if (allow) {
            callback?.allow()
        }
        else {
            callback?.deny()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    fun requestPermissions(permissions: Array<String>, callback: PermissionsCallback) {
        this.permissions.clear()
        this.permissions.addAll(permissions)
        this.callback = callback

        val context = requireContext()

        if (!hasPermissions(context)) {
            launcher.launch(permissions)
        }
        else {
            // Everything is already granted, so allow is reported at once without showing a
            // dialog.
            this.callback?.allow()
        }
    }

    private fun hasPermissions(context: Context): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

}
