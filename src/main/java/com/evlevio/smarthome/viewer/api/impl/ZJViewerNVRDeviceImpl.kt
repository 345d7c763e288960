/*
 * Exposes NVR operations for the device id given at construction. Search, bind, unbind, exchange,
 * peer storage and format each create a BaseTask. They pass it a lambda that calls NativeCommand,
 * plus the caller's callback, and return the task to the caller. Reading storage, sub-device info
 * and channel config, and setting the ignore-prompt, call NativeDevice or NativeCommand directly.
 * These return the native result with no task or callback.
 */
package com.evlevio.smarthome.viewer.api.impl

import com.evlevio.smarthome.viewer.api.ITask
import com.evlevio.smarthome.viewer.api.IZJViewerNVRDevice
import com.evlevio.smarthome.viewer.bean.config.NvrChannelConfigBean
import com.evlevio.smarthome.viewer.bean.config.NvrChannelPairBean
import com.evlevio.smarthome.viewer.bean.config.NvrStorageBean
import com.evlevio.smarthome.viewer.bean.config.NvrSubDevInfoBean
import com.evlevio.smarthome.viewer.business.impl.NativeCommand
import com.evlevio.smarthome.viewer.business.impl.NativeDevice
import com.evlevio.smarthome.viewer.callback.INVRBindSubDevCallback
import com.evlevio.smarthome.viewer.callback.INVRSearchSubDevCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback

class ZJViewerNVRDeviceImpl(deviceId: String?) :IZJViewerNVRDevice {

    private var deviceId: String? = deviceId


    override fun searchNVRSubDevice(durationSec: Int, callback: INVRSearchSubDevCallback?): ITask? {
        val baseTask = BaseTask()
        baseTask.startRequest({
            NativeCommand.getInstance().searchNVRSubDevice(deviceId, durationSec)
        }, callback)
        return baseTask
    }

    override fun bindNVRChannels(channelList: MutableList<NvrChannelPairBean>?, callback: INVRBindSubDevCallback?): ITask? {
        val baseTask = BaseTask()
        baseTask.startRequest({
            NativeCommand.getInstance().bindNVRChannels(deviceId, channelList)
        }, callback)
        return  baseTask
    }

    override fun exchangeChannel(
        deviceId: String?,
        channelA: Int,
        channelB: Int,
        callback: IResultCallback?
    ): ITask? {
        // Uses the deviceId argument, which shadows the field. A null or empty id returns null and
        // starts no request.
        if(deviceId.isNullOrEmpty()) return null
        val baseTask = BaseTask()
        baseTask.startRequest({
            NativeCommand.getInstance().exchangeChannel(deviceId, channelA, channelB)
        }, callback)
        return baseTask
    }

    override fun setPeerStorage(
        storage: NvrStorageBean?,
        callback: IResultCallback?
    ): ITask? {
        val baseTask = BaseTask()
        baseTask.startRequest({
            NativeCommand.getInstance().setPeerStorage(deviceId, storage)
        }, callback)
        return baseTask
    }

    override fun getNvrStorage(): NvrStorageBean? {
        return NativeDevice.getInstance().getNvrStorage(deviceId)
    }

    override fun getSubDeviceInfos(): List<NvrSubDevInfoBean> {
        return NativeDevice.getInstance().getSubDeviceInfos(deviceId)

    }

    /**
     * Returns the native command's integer result directly, without a task or callback.
     */
    override fun setNVRIngnorePrompt(enType: Int): Int {
        return NativeCommand.getInstance().setNVRIngnorePrompt(deviceId, enType)
    }

    override fun getNvrChannelConfig(): NvrChannelConfigBean {
        return NativeDevice.getInstance().getNvrChannelConfig(deviceId)
    }

    override fun unbindNVRChannels(channelId: Int, callback: IResultCallback?): ITask? {
        val baseTask = BaseTask()
        baseTask.startRequest({
            // The native call takes one string made of the device and channel, e.g. device "dev1"
            // and channel 2 become "dev1_2".
            NativeCommand.getInstance().unbindNVRChannels(deviceId+"_"+channelId)
        }, callback)
        return baseTask
    }

    override fun formatDisk(diskName: String, callback: IResultCallback?): ITask? {
        val baseTask = BaseTask()
        baseTask.startRequest({
            // Takes the device id from the task via getDeviceId(), not from this object's deviceId
            // field.
            NativeCommand.getInstance().formatDisk(baseTask.getDeviceId(), diskName)
        }, callback)
        return baseTask
    }

}
