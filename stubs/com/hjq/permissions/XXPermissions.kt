// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves. Checks go
// through ContextCompat.checkSelfPermission; a request goes through the activity's result registry
// (ActivityCompat.requestPermissions) and the callback is told what was granted and what denied.
// A permission newer than the running Android counts as its older equivalent, as the library does.
package com.hjq.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

class XXPermissions private constructor(private val context: Context) {

    private val permissions = mutableListOf<String>()

    fun permission(permission: String): XXPermissions {
        if (permission !in permissions) permissions.add(permission)
        return this
    }

    fun request(callback: OnPermissionCallback) {
        val toAsk = permissions.mapNotNull { onThisAndroid(it) }.filter { !isGranted(context, it) }.distinct()
        if (toAsk.isEmpty()) {
            callback.onGranted(ArrayList(permissions), true)
            return
        }
        val activity = findActivity(context) as? ComponentActivity
        if (activity == null) {
            callback.onDenied(ArrayList(permissions.filter { !isGranted(context, it) }), false)
            return
        }
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            val granted = permissions.filter { permission ->
                val asked = onThisAndroid(permission)
                asked == null || (result[asked] ?: isGranted(activity, permission))
            }
            val denied = permissions.filter { it !in granted }
            if (denied.isNotEmpty()) {
                // Denied while the system offers no rationale: it will not show its dialog again.
                val doNotAskAgain = denied.any { permission ->
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, onThisAndroid(permission)!!)
                }
                callback.onDenied(denied, doNotAskAgain)
            }
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
        }
        launcher.launch(toAsk.toTypedArray())
    }

    companion object {
        private val nextKey = AtomicInteger()

        @JvmStatic
        fun with(context: Context): XXPermissions = XXPermissions(context)

        @JvmStatic
        fun isGranted(context: Context, permissions: List<String>): Boolean =
            permissions.all { isGranted(context, it) }

        /** Opens this app's page in the system settings, where its permissions are switched on. */
        @JvmStatic
        fun startPermissionActivity(context: Context, permissions: List<String>) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun isGranted(context: Context, permission: String): Boolean {
            val asked = onThisAndroid(permission) ?: return true
            return ContextCompat.checkSelfPermission(context, asked) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * The permission to check and ask for on the running Android: an older equivalent for one
         * that came later, or null when it came later and needs nothing at run time.
         */
        private fun onThisAndroid(permission: String): String? = when (permission) {
            Manifest.permission.NEARBY_WIFI_DEVICES ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permission else Manifest.permission.ACCESS_FINE_LOCATION
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) permission else null
            else -> permission
        }

        private fun findActivity(context: Context): Activity? {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }
    }
}
