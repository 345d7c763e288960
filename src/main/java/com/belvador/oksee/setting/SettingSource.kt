/*
 * Runs setting and query operations against a single camera device through the ZJViewer SDK device
 * instance, which is created lazily from the device id. Each operation first shows the loading
 * text from its SettingAction, then calls the SDK. Methods that build their own callback hide the
 * loading indicator and then toast or log the result themselves. Methods that take a caller's
 * callback forward it unchanged and never hide the indicator, so that callback must call
 * hideLoading. The showLoading and hideLoading lambdas supplied by the owner are the only link
 * back to the UI.
 */
package com.belvador.oksee.setting

import android.content.Context
import android.util.Log
import com.evlevio.smarthome.viewer.api.IZJViewerDevice
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.CameraBean
import com.evlevio.smarthome.viewer.bean.config.DeviceAlarmParam
import com.evlevio.smarthome.viewer.bean.config.RingFileBn
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback
import com.evlevio.smarthome.viewer.callback.IGetTFCardInfoCallback
import com.evlevio.smarthome.viewer.callback.IGetTimeZoneCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum
import com.evlevio.smarthome.viewer.constant.IRModeEnum
import com.google.gson.Gson
import com.belvador.oksee.setting.SettingAction.*
import com.belvador.oksee.util.log
import com.belvador.oksee.util.toast

/**
 * Keeps no state beyond the device id, the two loading lambdas, the log tag and the lazily created
 * device instance.
 */
class SettingSource(
    private val deviceId: String,
    private val showLoading: (desc: String) -> Unit,
    private val hideLoading: () -> Unit,
) {
    /**
     * Tags logs with both the class name and the device id, for example "SettingSource-abc".
     */
    private val TAG = javaClass.simpleName + "-" + deviceId


    /**
     * Reads camInfo through deviceInstance, so the first call here creates the SDK device
     * instance.
     */
    fun getCameraInfo(): CameraBean {
        return deviceInstance.camInfo
    }

    /**
     * Created on first access and then reused by every method of this object, so all calls share
     * one SDK device instance.
     */
    private val deviceInstance: IZJViewerDevice by lazy {
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId)
    }

    /**
     * The SDK callback always hides the loading indicator before it toasts success or the error
     * code.
     */
    fun setDeviceName(context: Context, newName: String) {
        showLoading(SET_DEVICE_NAME.desc)

        deviceInstance.setDeviceName(context, newName, object : IResultCallback {
            override fun onSuccess() {
                hideLoading()
                toastSuccess(SET_DEVICE_NAME)
            }

            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(SET_DEVICE_NAME, errorCode)
            }

        })
    }


    /**
     * Shows no loading text and forwards the caller's callback directly, unlike the no-argument
     * overload below.
     */
    fun getTFCardInfo(callback: IGetTFCardInfoCallback) {

        deviceInstance.getTFCardInfo(callback)

    }

    /**
     * The caller's callback must hide the loading indicator, because this method shows it but
     * never hides it.
     */
    fun switchCamera(z: Boolean, cameraId: Int = 0, callback: IResultCallback) {
        showLoading(SWITCH_CAMERA.desc)

        deviceInstance.setCameraOpenFlag(z, cameraId, callback)
    }
    fun switchCameraFlash(z: Boolean, cameraId: Int = 0, callback: IResultCallback) {
        showLoading(SWITCH_CAMERA.desc)

        deviceInstance.setTimerBuzzer(z,callback)
    }

    fun switchAudio(z: Boolean, cameraId: Int = 0, callback: IResultCallback) {
        showLoading(SWITCH_MICROPHONE.desc)

        deviceInstance.setMicOpenFlag(z, cameraId, callback)
    }


    /**
     * The type value goes to setCamInversionType unchanged, and cameraId defaults to camera 0.
     */
    fun setCameraFlip(type: Int, cameraId: Int = 0, callback: IResultCallback) {
        showLoading(SWITCH_CAMERA_FLIP.desc)

        deviceInstance.setCamInversionType(type, cameraId, callback)
    }

    fun rebootDevice(callback: IResultCallback) {
        showLoading(REBOOT_DEVICE.desc)

        deviceInstance.rebootDevice(callback)
    }

    /**
     * Shows the result in a toast instead of returning it, so nothing reaches the caller.
     */
    fun getTFCardInfo() {
        showLoading(GET_TF_INFO.desc)
        deviceInstance.getTFCardInfo(object : IGetTFCardInfoCallback {
            override fun onSuccess(
                storageAbility: Int,
                total_size: Int,
                remain_size: Int,
            ) {
                hideLoading()
                // Treats any positive total size as card support, so a total_size of 0 is shown as
                // false.
                val tfSupport = total_size > 0
                toastCusSuccess(
                    GET_TF_INFO,
                    "是否支持TF卡:$tfSupport 总大小:$total_size 剩余大小:$remain_size"
                )
            }

            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(GET_TF_INFO, errorCode)
            }

        })
    }


    /**
     * The SSID and password go to changeWiFi unchanged, and the result is shown as a success or
     * error-code toast.
     */
    fun changeNetwork(ssid: String, password: String) {

        showLoading(CHANGE_NETWORK.desc)

        deviceInstance.changeWiFi(ssid, password, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(CHANGE_NETWORK, errorCode)
            }

            override fun onSuccess() {
                hideLoading()
                toastSuccess(CHANGE_NETWORK)
            }

        })
    }

    /**
     * As with the other callback-taking methods, the caller's callback is responsible for
     * hideLoading.
     */
    fun formatTFCard(callback: IResultCallback) {

        showLoading(TF_FORMAT.desc)

        deviceInstance.formatTFCard(callback)
    }

    /**
     * Uses the five-argument setZoneAndTime overload, with explicit auto-sync, time string, zone
     * and time mode.
     */
    fun setTimeZone(
        autoSync: Boolean,
        time: String,
        timeZone: Int,
        timeMode: Int,
        callback: IResultCallback,
    ) {

        showLoading(SET_TIME_ZONE.desc)

        deviceInstance.setZoneAndTime(autoSync, time, timeZone, timeMode, callback)
    }

    /**
     * Uses the three-argument setZoneAndTime overload, which takes a DST area string in place of a
     * numeric zone.
     */
    fun setDSTTimeZone(
        dstArea: String,
        timeMode: Int,
        callback: IResultCallback,
    ) {

        showLoading(SET_DST_TIME_ZONE.desc)

        deviceInstance.setZoneAndTime(dstArea, timeMode, callback)
    }

    /**
     * The loading indicator stays visible until the supplied IGetTimeZoneCallback calls
     * hideLoading.
     */
    fun getTimeZone(callback: IGetTimeZoneCallback) {
        showLoading(GET_DEVICE_TIME_ZONE.desc)
        deviceInstance.getZoneAndTime(callback)
    }

    fun setLightIRMode(irModeEnum: IRModeEnum, camId: Int = 0, callback: IResultCallback) {

        showLoading(SET_LIGHT_IR_MODE.desc)

        deviceInstance.setCamIRMode(irModeEnum, camId, callback)
    }

    /**
     * Only logs the list and space figures under the "xxxxxx" tag, so nothing is shown to the user
     * or returned.
     */
    fun getDeviceSoundList() {

        showLoading(GET_SOUND_LIST.desc)

        deviceInstance.getSoundList(object : IGetSoundListCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                Log.i("xxxxxx", "onError errorCode = $errorCode")
            }

            override fun onGetSoundList(
                totalSpace: Int,
                freeSpace: Int,
                soundList: MutableList<RingFileBn>?,
            ) {
                hideLoading()
                Log.i(
                    "xxxxxx",
                    "onGetSoundList totalSpace = $totalSpace freeSpace = $freeSpace soundList = $soundList"
                )
            }

        })
        // Runs on the calling thread right after getSoundList is issued, without waiting for that
        // request's callback.
        val currSoundName = getDeviceCurrentSound(deviceId, 100000)
        Log.i("xxxxxx", "currSoundName = $currSoundName")
    }

    fun playSound(soundName: String) {

        showLoading(PLAY_SOUND.desc)

        deviceInstance.playSound(soundName, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                Log.i("xxxxxx", "playSound onError errorCode = $errorCode")
            }

            override fun onSuccess() {
                hideLoading()
                Log.i("xxxxxx", "playSound onSuccess")
            }

        })
    }


    fun deleteSound(soundName: String) {

        showLoading(DELETE_SOUND.desc)

        deviceInstance.deleteSound(soundName, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                Log.i("xxxxxx", "deleteSound onError errorCode = $errorCode")
            }

            override fun onSuccess() {
                hideLoading()
                Log.i("xxxxxx", "deleteSound onSuccess")
            }

        })
    }

    /**
     * Uploads the sound file at the given path, hides the loading indicator in either callback and
     * logs the outcome.
     */
    fun pushSound(filePath: String) {
        showLoading(PUSH_SOUND_TO_DEVICE.desc)
        deviceInstance.pushSoundFile(filePath, object : IResultCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                Log.i("xxxxxx", "pushSoundFile onError errorCode = $errorCode")
            }

            override fun onSuccess() {
                hideLoading()
                Log.i("xxxxxx", "pushSoundFile onSuccess")
            }

        })
    }


    // Only the first motion-alarm policy is inspected; no sound name is extracted yet.
    private fun getDeviceCurrentSound(deviceID: String, eventId: Int): String {
        // Creates a fresh policy instance for each call instead of reusing deviceInstance.
        val mPolicyInstance = ZJViewerSdk.getInstance().newPolicyInstance(deviceID)
        val mAlarmPolicyBeans = mPolicyInstance.alarmPolicyInfo

        if (mAlarmPolicyBeans.isNullOrEmpty()) return ""

        for (bean in mAlarmPolicyBeans) {
            // Skips every policy except the motion-alarm one, so the first motion-alarm policy
            // ends the search.
            if (bean.policyId != DefaultPolicyIDEnum.MOTION_ALARM.intValue()) {
                continue
            }

            val slParams = bean.policyEventList
            if (slParams.isEmpty()) {
                return ""
            }

            for (param in slParams) {
                // Destructures the event into ten components and keeps only the tenth, its output
                // list.
                val (_, _, _, _, _, _, _, _, _, outputList) = param
                if (outputList.isNullOrEmpty()) {
                    return ""
                }
            }
            return ""
        }

        return ""
    }

    /**
     * Only logs the volume under the "getDeviceVolume" tag and returns nothing.
     */
    fun getDeviceVolume() {
        Log.i("getDeviceVolume", "volume:${deviceInstance.deviceVolume}")
    }

    /**
     * Returns the SDK's alarm parameters directly, with no loading indicator and no callback.
     */
    fun getDeviceAlarmParam(): DeviceAlarmParam {
        return deviceInstance.deviceAlarmParam
    }


    /**
     * The parameters are serialised with Gson for the log line only after the request has been
     * issued.
     */
    fun setDeviceAlarmParam(alarmParam: DeviceAlarmParam, callback: IResultCallback) {
        showLoading(PUSH_SOUND_TO_DEVICE.desc)
        deviceInstance.setDeviceAlarmParam(alarmParam, callback)
        Log.i("getDeviceAlarmParam", "alarmParam:${Gson().toJson(alarmParam)}")
    }

    /**
     * Logs lines such as the action text, then the failure marker, then "[code]" and any extra
     * info, under TAG.
     */
    private fun logFailed(action: SettingAction, errorCode: Int, info: String = "") {
        "${action.desc}设置失败-[${errorCode}]${info}".log(TAG)
    }

    private fun logSuccess(action: SettingAction, info: String = "") {
        "${action.desc}设置成功${info}".log(TAG)
    }

    /**
     * The toast text is the action's Chinese description, then the failure marker, then the error
     * code.
     */
    private fun toastFailed(action: SettingAction, errorCode: Int) {
        toast("${action.desc}设置失败-${errorCode}")
    }

    private fun toastSuccess(action: SettingAction) {
        toast("${action.desc}设置成功")
    }

    /**
     * The toast text is the info string alone, so the action's description does not appear in it.
     */
    private fun toastCusSuccess(action: SettingAction, info: String = "") {
        toast(info)
    }


    /**
     * Holds every SettingAction constant in declaration order, so index i is the action whose id
     * is i.
     */
    val actions = SettingAction.values()


}
