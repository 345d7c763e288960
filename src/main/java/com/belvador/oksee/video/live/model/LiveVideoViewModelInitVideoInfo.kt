/*
 * Loads a device's fixed info into the view model when the live view is set up. It stores the ids
 * and owner, reads device, camera, preset and IoT info from the SDK, works out capability flags
 * and resolves the current status. It then publishes the name and status to the state flow and
 * signals InitVideoInfoCompleted. The block starts once the owner is at least CREATED, and the
 * call suspends until the owner is destroyed.
 */
package com.belvador.oksee.video.live.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.business.impl.NativeInternal
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.video.live.getZoomMode
import com.belvador.oksee.video.live.hasMultipleCamera
import kotlinx.coroutines.flow.update

@Suppress("SENSELESS_COMPARISON")
suspend fun LiveVideoViewModel.loadVideoInfo(action: LiveVideoAction.InitVideoInfo) {
    action.owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        deviceId = action.deviceId
        groupId = action.groupId
        owner = action.owner
        ZJViewerSdk.getInstance().apply {
            deviceInfo = newDeviceInstance(deviceId).deviceInfo
            camInfo = newDeviceInstance(deviceId).camInfo
            presetInfo = newDeviceInstance(deviceId).presetInfo
            innerIoTInfo = newIoTInstance(deviceId).innerIoTInfo
        }
        deviceType = deviceInfo.deviceType
        cameraOpenFlag = camInfo.isCameraOpenFlag
        awakeAbility = deviceInfo.awakeAbility
        supportSwitchStreamIndex = camInfo.streamCount > 1
        isSupportHumanRegionAbility = camInfo.humanRegionAbility == 1
        hasMultipleCamera = deviceId.hasMultipleCamera()    //  多个摄像机
        // Double-screen mode needs only one of the two, so a single camera with humanRegionAbility
        // 1 still qualifies.
        supportDoubleScreenMode = isSupportHumanRegionAbility || hasMultipleCamera
        voicePlayAbility = camInfo.voicePlayAbility
        supportPtz = camInfo.isSupportPtz
        zoomMode = camInfo.getZoomMode()
        // Presets need both the preset flag and an SDK version at or above the fixed threshold. A
        // device that reports preset support on an older version still gets false.
        supportPreset = presetInfo.isSupportPreset && deviceInfo.sdkVersion >= 50397184
        ZJViewerSdk.getInstance().getPresetInstance(OkseeApplication.app).isSupportWatchPresetPos(
            deviceId
        ).also { supportPresetWatch = it }

        // If the map lacks the device, deviceStatus keeps the value it held before this call. A
        // stored value that maps to no enum falls back to OFFLINE.
        if (NativeInternal.getInstance().getDeviceStatusMap()
                .containsKey(deviceId)
        ) {
            deviceStatus =
                DeviceStatusEnum.valueOfInt(NativeInternal.getInstance().getDeviceStatusMap()[deviceId] as Int)
                    ?: DeviceStatusEnum.OFFLINE
        }
        // A picture doorbell reported as offline is shown as asleep instead.
        if (deviceType == DeviceTypeEnum.PICTURE_DOORBELL && deviceStatus == DeviceStatusEnum.OFFLINE) {
            deviceStatus = DeviceStatusEnum.SLEEP
        }
        // A null device name becomes an empty string.
        _liveVideoState.update { it.copy(deviceName = deviceInfo.deviceName ?: "", deviceStatus = deviceStatus) }

        sendLiveVideoEvent(LiveVideoEvent.InitVideoInfoCompleted)
    }

}
