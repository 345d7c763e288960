package com.belvador.oksee.util

import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum

/** Device facts read from the camera SDK. */
object DeviceHelper {

    /** True when the camera's video stream is JPEG encoded. */
    @JvmStatic
    fun isJpegEncType(deviceId: String): Boolean =
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId).camInfo.isJpegEncType

    /** True for a low-power camera that sleeps and is woken remotely. */
    @JvmStatic
    fun isSaveEnergyDevice(deviceId: String): Boolean {
        val awakeAbility = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).deviceInfo.awakeAbility
        return (awakeAbility.intValue() and AwakeAbilityEnum.REMOTE_AWAKE.intValue()) == AwakeAbilityEnum.REMOTE_AWAKE.intValue()
    }

    /**
     * Lets a request to the camera go ahead: the callback's onSuccess runs when the request may
     * start. The SDK wakes a sleeping low-power camera itself when its stream starts.
     */
    @JvmStatic
    fun lowPowerConsumption(deviceId: String, callback: IResultCallback) {
        callback.onSuccess()
    }
}
