/*
 * Reads device data through cached ZJViewerSdk device handles and reports each outcome with
 * logSuccess and toasts labelled with the matching DeviceAction desc. Every method first goes
 * through deviceInstance, which keeps one handle per device id for the life of this object. The
 * two asynchronous calls, network info and log collection, first show loading through the owner's
 * lambda and then call hideLoading on each way they finish.
 */
package com.belvador.oksee.device

import com.evlevio.smarthome.viewer.api.IZJViewerDevice
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.CameraBean
import com.evlevio.smarthome.viewer.bean.config.DeviceBean
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean
import com.evlevio.smarthome.viewer.bean.config.NetworkBean
import com.evlevio.smarthome.viewer.callback.ICurNetWorkCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.belvador.oksee.util.logSuccess
import com.belvador.oksee.util.toast
import com.belvador.oksee.util.toastFailed
import com.belvador.oksee.util.toastSuccess

class DeviceSource(
    private val showLoading: (message: String) -> Unit,
    private val hideLoading: () -> Unit,
) {

    private val TAG = javaClass.simpleName

    /**
     * Keyed by device id. Entries are added on first use and are never removed here.
     */
    private val deviceInstanceMap = mutableMapOf<String, IZJViewerDevice>()

    val actions: Array<DeviceAction> = DeviceAction.values()

    /**
     * Returns the cached handle, or asks the SDK for a new one and stores it before returning, so
     * the SDK is asked only once per id.
     */
    fun deviceInstance(deviceId: String): IZJViewerDevice {
        return deviceInstanceMap[deviceId]
            ?: ZJViewerSdk.getInstance().newDeviceInstance(deviceId).also { deviceInstanceMap[deviceId] = it }
    }

    fun getDeviceInfo(deviceId: String): DeviceBean {
        // A synchronous read that is only logged; unlike the other getters, it shows no toast.
        return deviceInstance(deviceId).deviceInfo.also { logSuccess(DeviceAction.DEVICE_DETAIL.desc, TAG, "--info = $it") }
    }

    fun getEnergyInfo(deviceId: String): EnergyInfoBean {
        return deviceInstance(deviceId).energyInfo.also {
            logSuccess(DeviceAction.ENERGY_INFO.desc, TAG, "--info = $it")
            toastSuccess(DeviceAction.ENERGY_INFO.desc)
        }
    }

    /**
     * The result arrives in a callback and is only logged and toasted; the caller gets nothing
     * back from this method.
     */
    fun getNetWorkInfo(deviceId: String) {
        showLoading(DeviceAction.NETWORK_INFO.desc)
        deviceInstance(deviceId).getCurNetworkInfo(object : ICurNetWorkCallback {
            override fun onError(errorCode: Int) {
                hideLoading()
                toastFailed(DeviceAction.NETWORK_INFO.desc, errorCode)
            }

            override fun onSuccess(networkBean: NetworkBean?) {
                hideLoading()
                logSuccess(DeviceAction.NETWORK_INFO.desc, TAG, "--info = $networkBean")
                toastSuccess(DeviceAction.NETWORK_INFO.desc)
            }
        })
    }

    fun getLensesList(deviceId: String): ArrayList<CameraBean> {
        return deviceInstance(deviceId).camInfos.also {
            logSuccess(DeviceAction.LENSES_LIST.desc, TAG, "--list = $it")
            toastSuccess(DeviceAction.LENSES_LIST.desc)
        }
    }

    fun getCameraInfo(deviceId: String, cameraId: Int = 0): CameraBean {
        return deviceInstance(deviceId).getCamInfo(cameraId).also {
            logSuccess(DeviceAction.CAMERA_INFO.desc, TAG, "--info = $it")
            toastSuccess(DeviceAction.CAMERA_INFO.desc)
        }
    }

    fun collectLog(deviceId: String, path: String) {
        showLoading(DeviceAction.LOG.desc)
        // takeIf yields null when deviceInfo.isSupportLogCollect is false, so collectLogFile is
        // not called and result stays null. That null path shows the unsupported toast and clears
        // the loading state that was already shown.
        val result = deviceInstance(deviceId)
            .takeIf { it.deviceInfo.isSupportLogCollect }
            ?.collectLogFile(path, object : IResultCallback {
                override fun onError(errorCode: Int) {
                    hideLoading()
                    toastFailed(DeviceAction.LOG.desc, errorCode)
                }

                override fun onSuccess() {
                    hideLoading()
                    logSuccess(DeviceAction.LOG.desc, TAG, "--path = $path")
                    toastSuccess(DeviceAction.LOG.desc)
                }

            })

        if (result == null) {
            toast("该设备不支持${DeviceAction.LOG.desc}")
            hideLoading()
        }
    }

}
