/*
 * Handles the result of the permission request made before scanning. On a full grant it opens
 * ScanActivity with a fade-in and fade-out transition and request code 1, so the result comes back
 * to the calling activity. On a permanent denial it sets notPermissionVisible so the UI can show
 * its missing-permission prompt. Partial grants and ordinary denials are only logged.
 */
package com.belvador.oksee.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.hjq.permissions.OnPermissionCallback
import com.belvador.oksee.common.ScanActivity

public class ScanPermissionCallback(

    private val context: Context,

    private val notPermissionVisible: MutableState<Boolean>

): OnPermissionCallback {

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        if (!allGranted) {
            Log.d("部分获取成功", allGranted.toString())
            return
        }
        val intent = Intent(context, ScanActivity::class.java)
        // context must be an Activity here; the cast throws ClassCastException otherwise.
        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(
                context as Activity,
                android.R.anim.fade_in,
                android.R.anim.fade_out
        )
        // The !! throws if toBundle returns null, and the same animation options go into the
        // intent's extras as well as the launch options.
        val bundle = options.toBundle()!!
        intent.putExtras(bundle)
        // Request code 1 marks this launch in the activity's onActivityResult.
        ActivityCompat.startActivityForResult(
                context,
                intent,
                1,
                options.toBundle()
        )
        Log.d("全部获取成功", allGranted.toString())
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        if (doNotAskAgain) {
            Log.d("永久拒绝，获取失败", permissions.toString())
            notPermissionVisible.value = true
            return
        }
        Log.d("获取失败", doNotAskAgain.toString())
    }
}
