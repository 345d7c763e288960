// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): device state and abilities.
package com.evlevio.smarthome.viewer.tools

import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.business.impl.NativeInternal
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum

object DeviceAbilityTools {
    /** A device with no known state is offline. */
    @JvmStatic
    fun getDeviceStatus(deviceId: String): DeviceStatusEnum {
        val status = NativeInternal.getInstance().deviceStatusMap[deviceId] ?: return DeviceStatusEnum.OFFLINE
        return DeviceStatusEnum.valueOfInt(status) ?: DeviceStatusEnum.OFFLINE
    }

    @JvmStatic
    fun isSupportWhiteLamp(deviceId: String): Boolean =
        ZJViewerSdk.getInstance().newIoTInstance(deviceId).innerIoTInfo.ioTList
            .any { it.ioTType == AIIoTTypeEnum.INNER_LAMP }
}
