/*
 * Asks for Android runtime permissions through two Activity Result launchers and reports the
 * outcome to a single RequestPermissionCallBack. The launchers stay null until onCreate reaches
 * this observer, and they are unregistered in onDestroy. Each request stores its permissions,
 * dialog text and callback in fields, and the result handlers read those fields later, so a newer
 * request replaces what an older one will report to. A denied permission leads to a failure
 * report, straight to the app settings screen, or to a dialog that offers settings. Coming back
 * from settings rechecks the stored permissions.
 */
package com.belvador.oksee.util

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class RequestPermission(private val activity: AppCompatActivity) : DefaultLifecycleObserver {
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    private var callback: RequestPermissionCallBack? = null

    private var permissions: Array<String>? = null

    private var content: String? = null

    override fun onCreate(owner: LifecycleOwner) {
        registerPerimissionResult(activity)
        registerActivityResult()
    }

    fun requestPermission(permission: String, content: String, callback: RequestPermissionCallBack?) {
        this.permissions = arrayOf(permission)
        this.content = content
        this.callback = callback

        //通过系统方法出来是否存在这个权限
        val checkPermission: Int =
            ContextCompat.checkSelfPermission(activity, permission)

        //无此权限，去请求
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // If onCreate has not run yet, the launcher is null and this call does nothing, so the
            // callback is never invoked.
            permissionLauncher?.launch(permissions!!)
        } else {
            callback?.onRequestSuccess()
        }
    }

    fun requestPermission(permissions: Array<String>, content: String, callback: RequestPermissionCallBack?) {
        this.permissions = permissions
        this.content = content
        this.callback = callback

        //是否所有权限都已授予
        val needRequest = permissions.filter { item ->
            ContextCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray().isEmpty()

        //检查权限
        if (!needRequest) {
            // needRequest is true only when the filtered list is empty, meaning every permission
            // is already granted. When any permission is missing, the whole array is launched,
            // including entries that are already granted; e.g. a granted CAMERA with a missing
            // RECORD_AUDIO asks for both.
            permissionLauncher?.launch(permissions)
        } else {
            callback?.onRequestSuccess()
        }
    }

    /**
     * Shows the DialogUtil dialog with the stored content, where the right button opens app
     * settings and the left button only dismisses it. It returns without any callback if the
     * activity is finishing or the content is empty.
     */
    private fun startPermissionDialog(
        activity: AppCompatActivity,
        permission: String,
        content: String?,
        callback: RequestPermissionCallBack?
    ) {
        if (activity.isFinishing) {
            return
        }
        if (TextUtils.isEmpty(content)) {
            return
        }
        val instance = DialogUtil.getInstances()

        instance.createDialog(
            activity,
            object : DialogUtilCallBack {
                override fun leftBtnClick() {
                    instance.dismissDialog()
                }

                override fun rightBtnClick() {
                    startSystemSetting(activity)
                    instance.dismissDialog()
                }
            }
        )
        // content cannot be null here, because the isEmpty check above already returned for null.
        instance.setContent(content!!)
    }

    /**
     * Opens this app's details page in system settings; when the user comes back,
     * registerActivityResult rechecks the stored permissions.
     */
    internal fun startSystemSetting(activity: AppCompatActivity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        //根据包名跳转到系统自带的应用程序信息界面
        intent.data = Uri.fromParts("package", activity.packageName, null)

        activityLauncher?.launch(intent)
    }

    /**
     * 注册权限申请回调
     */
    private fun registerPerimissionResult(activity: AppCompatActivity) {
        // Only the first denied entry runs its branch, so several denials give one failure
        // report. Success needs every entry granted; an empty map counts as
        // granted.
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map ->

            //区分判断权限
            map.entries.firstOrNull { !it.value }?.let { (key, value) ->

                if (!value) {    //权限失败处理
                    //shouldShowRequestPermissionRationale 为false，1，不是第一次拒绝，2，disAllow don ask again
                    if (TextUtils.isEmpty(key) || ActivityCompat.shouldShowRequestPermissionRationale(activity, key) ) {
                        // A rationale of true means the user denied but can still be asked again,
                        // so only a failure is reported; an empty key is treated the same way.
                        callback?.onRequestFailed()
                    } else if(TextUtils.isEmpty(content)) {
                        //权限被彻底拒绝，引导用户前往设置
                        startSystemSetting(activity)
                    } else {
                        // The permission is denied with no further prompts and there is text to
                        // show, so the user is first asked in a dialog before going to settings.
                        startPermissionDialog(activity, key, content, callback)
                    }
                }
            }

            //判断全部权限是否同意
            var result = true;
            // After any denial onRequestSuccess is skipped; the failure comes either from the
            // branch above or later from returning from settings.
            for(kv in map ) {
                if (kv.value == false) {
                    result = false;
                    break;
                }
            }
            if (result) {
                callback?.onRequestSuccess()
            }
        }
    }

    /**
     * 注册startActivityForResult回调
     */
    private fun registerActivityResult() {
        // The result code is ignored because the settings screen returns no grant data, so each
        // stored permission is checked again. A null permissions field yields a null array, which
        // is reported as success.
        activityLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result->
                //给予的失败权限
                val noPermissionArr = permissions?.filter { item ->
                    val checkNewPermission = ContextCompat.checkSelfPermission(activity, item)
                    //仍未授予的权限
                    checkNewPermission != PackageManager.PERMISSION_GRANTED
                }?.toTypedArray()

                if (noPermissionArr!=null && noPermissionArr.isNotEmpty()) {
                    //仍有权限未授予
                    callback?.onRequestFailed()

                } else {
                    //给予了所有权限
                    callback?.onRequestSuccess()
                }
            }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        permissionLauncher?.unregister()
        activityLauncher?.unregister()
    }

    /**
     * These empty overrides do the same as the interface defaults; only onCreate and onDestroy do
     * any work.
     */
    override fun onStart(owner: LifecycleOwner) {
    }
    override fun onResume(owner: LifecycleOwner) {
    }
    override fun onPause(owner: LifecycleOwner) {
    }
    override fun onStop(owner: LifecycleOwner) {
    }
}
