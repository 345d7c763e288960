package com.belvador.oksee

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.belvador.oksee.common.UmengPushHelper
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.impl.ApplicationProxy
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener

/**
 * The application: holds the process-wide instance, the device status map the home list reads,
 * and starts the SDKs once the user has agreed to the privacy terms.
 */
class OkseeApplication : Application() {

    companion object {
        private lateinit var application: OkseeApplication

        /** Umeng keys from the Umeng console. */
        const val UMENG_APP_KEY = "您的友盟AppKey"
        const val UMENG_MESSAGE_SECRET = "您的友盟MessageSecret"

        @JvmStatic
        val app: Application get() = application

        @get:JvmName("instanceOf")
        val instance: OkseeApplication get() = application

        @JvmStatic
        fun getInstance(): OkseeApplication = application
    }

    /** Latest status of each device by device id, fed by the SDK's device status listener. */
    val deviceStatusMap: MutableState<Map<String, DeviceStatus>> = mutableStateOf(emptyMap())

    override fun onCreate() {
        super.onCreate()
        application = this
        // The splash screen starts the SDKs only when the user agrees there, so a user who agreed
        // on an earlier start gets the same start here.
        if (getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("is_agree_agreement", false)) {
            initSDKAfterPrivacyAgreed()
        }
    }

    /**
     * Starts the camera SDK, its device status listener and Umeng push. Called only after the user
     * has agreed to the privacy terms.
     */
    fun initSDKAfterPrivacyAgreed() {
        ApplicationProxy.application = this
        ZJViewerSdk.getInstance().registerDeviceStatusListener(IDeviceStatusListener { groupId, deviceId, status ->
            if (deviceId != null) {
                deviceStatusMap.value = deviceStatusMap.value + (deviceId to DeviceStatus(groupId.orEmpty(), deviceId, status))
            }
        })
        UmengPushHelper.init(this, UMENG_APP_KEY, UMENG_MESSAGE_SECRET)
    }
}
