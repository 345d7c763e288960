// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): cloud-package expiry of a device.
package com.evlevio.smarthome.viewer.function.queryCloudPackage

import com.evlevio.smarthome.viewer.api.ZJViewerSdk

class CloudChargePackageManager private constructor() {
    /** True when the device's day or event cloud package is flagged as about to expire. */
    fun getCloudPackageAboutToExpired(deviceId: String): Boolean {
        val info = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceChargeInfo()
        return info.dayExpireFlag == 1 || info.eventExpireFlag == 1
    }

    companion object {
        private val INSTANCE = CloudChargePackageManager()

        @JvmStatic
        fun getInstance(): CloudChargePackageManager = INSTANCE
    }
}
