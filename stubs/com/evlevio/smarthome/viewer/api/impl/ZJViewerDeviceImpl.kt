// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): one camera, read from and written to
// StandInCloud. Calls that reach the camera fail with ErrorEnum.OFFLINE when it is offline and NO_DEVICE when unknown.
package com.evlevio.smarthome.viewer.api.impl

import android.content.Context
import com.evlevio.smarthome.viewer.api.ITask
import com.evlevio.smarthome.viewer.api.IZJViewerDevice
import com.evlevio.smarthome.viewer.bean.config.CameraBean
import com.evlevio.smarthome.viewer.bean.config.ChargePackageInfoV2
import com.evlevio.smarthome.viewer.bean.config.DeviceAlarmParam
import com.evlevio.smarthome.viewer.bean.config.DeviceBean
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean
import com.evlevio.smarthome.viewer.bean.config.LensBean
import com.evlevio.smarthome.viewer.bean.config.NetworkBean
import com.evlevio.smarthome.viewer.bean.config.PresetInfo
import com.evlevio.smarthome.viewer.bean.config.RingFileBn
import com.evlevio.smarthome.viewer.bean.config.StreamBean
import com.evlevio.smarthome.viewer.callback.ICurNetWorkCallback
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback
import com.evlevio.smarthome.viewer.callback.IGetTFCardInfoCallback
import com.evlevio.smarthome.viewer.callback.IGetTimeZoneCallback
import com.evlevio.smarthome.viewer.callback.IPTZStatusCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.evlevio.smarthome.viewer.constant.IRModeEnum
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ZJViewerDeviceImpl(private val deviceId: String?) : IZJViewerDevice {
    private val cloud = StandInCloud

    private fun device(): StandInCloud.Device? = cloud.devices[deviceId]

    /** The device when it can take a command now; otherwise the callback gets the error. */
    private fun reachable(onError: (Int) -> Unit): StandInCloud.Device? {
        val d = device()
        val error = when {
            d == null -> ErrorEnum.NO_DEVICE
            !cloud.isOnline(d) -> ErrorEnum.OFFLINE
            else -> return d
        }
        cloud.post { onError(error.intValue()) }
        return null
    }

    private fun command(callback: IResultCallback?, delayMs: Long = 150, change: (StandInCloud.Device) -> ErrorEnum?) {
        val d = reachable { callback?.onError(it) } ?: return
        val error = synchronized(cloud) { change(d) }
        if (error == null) cloud.ok(callback, delayMs) else cloud.fail(callback, error, delayMs)
    }

    override fun getDeviceInfo(): DeviceBean = DeviceBean().also { bean ->
        bean.deviceId = deviceId ?: ""
        device()?.let { d ->
            bean.deviceName = d.name
            bean.groupId = cloud.groupOfDevice(d.deviceId)?.groupId
            bean.isSupportLogCollect = true
            bean.sdkVersion = d.sdkVersion
            bean.deviceVersion = d.firmware
            bean.lastOfflineTime = d.lastOfflineTime
        }
    }

    override fun getCamInfo(): CameraBean = getCamInfo(0)

    override fun getCamInfo(cameraId: Int): CameraBean = CameraBean().also { bean ->
        val d = device() ?: return@also
        bean.isHasTFCard = d.tfCard != null
        bean.isCameraOpenFlag = d.cameraOpen
        bean.isMicOpenFlag = d.micOpen
        bean.curInversionType = d.inversionType
        bean.curIRWorkMode = IRModeEnum.vauleOfInt(d.irMode)
        bean.lensList = mutableListOf(LensBean().apply {
            lensId = 0
            lensType = 0
            minfocalLength = 1.0
            maxfocalLength = if (d.ptz) 4.0 else 1.0
        })
        bean.streamerList = mutableListOf(StreamBean(), StreamBean())
        bean.humanRegionAbility = d.humanpart
        bean.voicePlayAbility = if (d.duplex) VoicePlayAbilityEnum.DUPLEX else VoicePlayAbilityEnum.UNKNOWN
        bean.isSupportPtz = d.ptz
    }

    override fun getCamInfos(): ArrayList<CameraBean> = arrayListOf(getCamInfo(0))

    override fun getEnergyInfo(): EnergyInfoBean = EnergyInfoBean()

    override fun getPresetInfo(): PresetInfo = PresetInfo().also { bean ->
        val d = device() ?: return@also
        bean.isSupportPreset = d.preset
        bean.watchPresetId = d.watchPresetId
        bean.watchTime = d.watchTime
    }

    override fun getDeviceAlarmParam(): DeviceAlarmParam =
        DeviceAlarmParam().apply { duration = device()?.alarmDuration ?: "" }

    override fun getDeviceVolume(): Int = if (device() != null) 50 else 0

    override fun getDeviceCamCount(): Int = 1

    override fun getDeviceWorkType(): Int = 0

    override fun getDeviceChargeInfo(): ChargePackageInfoV2 = ChargePackageInfoV2().apply {
        val active = cloud.chargePackages[deviceId]?.any { it.packageId in 1..7 && it.status in 1..3 } == true
        dayExpireFlag = if (active) 0 else 1
        eventExpireFlag = if (active) 0 else 1
    }

    override fun getCurNetworkInfo(callback: ICurNetWorkCallback) {
        reachable { callback.onError(it) } ?: return
        cloud.post { callback.onSuccess(NetworkBean()) }
    }

    /** Writes the camera's log (its state as text) to [path], a file or a folder. */
    override fun collectLogFile(path: String, callback: IResultCallback): ITask {
        val task = BaseTask(deviceId)
        val d = reachable { callback.onError(it) } ?: return task
        task.startRequest({
            val target = File(path).let { if (it.isDirectory) File(it, "${d.deviceId}.log") else it }
            target.parentFile?.mkdirs()
            target.writeText(cloud.gson.toJson(d))
            0
        }, callback)
        return task
    }

    override fun setDeviceName(context: Context, name: String, callback: IResultCallback) {
        val d = device() ?: return cloud.fail(callback, ErrorEnum.NO_DEVICE)
        if (name.isBlank()) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        synchronized(cloud) { d.name = name.trim() }
        cloud.ok(callback)
    }

    override fun getTFCardInfo(callback: IGetTFCardInfoCallback) {
        val d = reachable { callback.onError(it) } ?: return
        val card = d.tfCard
        cloud.post { if (card == null) callback.onSuccess(0, 0, 0) else callback.onSuccess(1, card.total, card.remain) }
    }

    override fun setCameraOpenFlag(open: Boolean, cameraId: Int, callback: IResultCallback) {
        command(callback) { it.cameraOpen = open; null }
        cloud.notifyConfig(deviceId ?: return, DeviceCfgItemEnum.CAMERA)
    }

    override fun setTimerBuzzer(open: Boolean, callback: IResultCallback) = command(callback) { it.timerBuzzer = open; null }

    override fun setMicOpenFlag(open: Boolean, cameraId: Int, callback: IResultCallback) =
        command(callback) { it.micOpen = open; null }

    override fun setCamInversionType(type: Int, cameraId: Int, callback: IResultCallback) =
        command(callback) { it.inversionType = type; null }

    /** The camera goes offline, and comes back online a moment later. */
    override fun rebootDevice(callback: IResultCallback) {
        val d = reachable { callback.onError(it) } ?: return
        cloud.ok(callback)
        cloud.post(300) { cloud.changeStatus(d.deviceId, DeviceStatusEnum.OFFLINE) }
        cloud.post(2500) { cloud.changeStatus(d.deviceId, DeviceStatusEnum.ONLINE) }
    }

    override fun changeWiFi(ssid: String, password: String, callback: IResultCallback) =
        command(callback, 400) { if (ssid.isBlank()) ErrorEnum.PARAM_ERR else { it.wifi = ssid; null } }

    /** Empties the card: its recordings are gone and all its space is free. */
    override fun formatTFCard(callback: IResultCallback) = command(callback, 1200) {
        val card = it.tfCard
        if (card == null) ErrorEnum.PARAM_ERR else {
            card.remain = card.total
            it.records.clear()
            null
        }
    }

    override fun setZoneAndTime(autoSync: Boolean, time: String, timeZoneSeconds: Int, timeMode: Int, callback: IResultCallback) =
        command(callback) {
            it.autoSyncTime = autoSync
            it.deviceTime = time
            it.timeZone = timeZoneSeconds
            it.timeMode = timeMode
            it.dstArea = ""
            null
        }

    override fun setZoneAndTime(dstArea: String, timeMode: Int, callback: IResultCallback) = command(callback) {
        val zone = TimeZone.getTimeZone(dstArea)
        if (dstArea.isBlank() || (zone.id == "GMT" && dstArea != "GMT")) ErrorEnum.PARAM_ERR else {
            it.dstArea = dstArea
            it.timeZone = zone.rawOffset / 1000
            it.timeMode = timeMode
            null
        }
    }

    override fun getZoneAndTime(callback: IGetTimeZoneCallback) {
        val d = reachable { callback.onError(it) } ?: return
        val offset = d.timeZone
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT").apply { rawOffset = offset * 1000 }
        val time = format.format(Date())
        val dst = if (d.dstArea.isNotEmpty() && TimeZone.getTimeZone(d.dstArea).inDaylightTime(Date())) 1 else 0
        cloud.post {
            callback.onSuccess(d.autoSyncTime, time, offset, d.dstArea, d.dstArea)
            callback.onSuccess(offset, dst)
        }
    }

    override fun setCamIRMode(mode: IRModeEnum, camId: Int, callback: IResultCallback) =
        command(callback) { it.irMode = mode.intValue(); null }

    override fun getSoundList(callback: IGetSoundListCallback) {
        val d = reachable { callback.onError(it) } ?: return
        val list = synchronized(cloud) { d.sounds.map { RingFileBn().apply { fileName = it } }.toMutableList() }
        cloud.post { callback.onGetSoundList(1024, 1024 - 64 * list.size, list) }
    }

    override fun playSound(name: String, callback: IResultCallback) =
        command(callback) { if (name in it.sounds) null else ErrorEnum.PARAM_ERR }

    override fun deleteSound(name: String, callback: IResultCallback) =
        command(callback) { if (it.sounds.remove(name)) null else ErrorEnum.PARAM_ERR }

    override fun pushSoundFile(path: String, callback: IResultCallback) = command(callback, 500) {
        val file = File(path)
        when {
            !file.isFile -> ErrorEnum.PARAM_ERR
            it.sounds.size >= 16 -> ErrorEnum.ERR
            else -> {
                if (file.name !in it.sounds) it.sounds.add(file.name)
                null
            }
        }
    }

    override fun setDeviceAlarmParam(param: DeviceAlarmParam, callback: IResultCallback) =
        command(callback) { it.alarmDuration = param.duration ?: ""; null }

    override fun sendCustomData(json: String): Int = if (device()?.let { cloud.isOnline(it) } == true) 0 else ErrorEnum.OFFLINE.intValue()

    // ------------------------------------------------------------ PTZ

    private fun ptz(callback: IResultCallback?, move: (StandInCloud.Device) -> Unit) {
        val d = reachable { callback?.onError(it) } ?: return
        if (!d.ptz) return cloud.fail(callback, ErrorEnum.PARAM_ERR)
        synchronized(cloud) { move(d) }
        cloud.ok(callback, 50)
    }

    override fun startCtrlPtz(type: PTZCtrlTypeEnum, speed: Int, step: Int, callback: IResultCallback?) = ptz(callback) {
        when (type) {
            PTZCtrlTypeEnum.LEFT -> it.ptzX = (it.ptzX - step).coerceAtLeast(-180.0)
            PTZCtrlTypeEnum.RIGHT -> it.ptzX = (it.ptzX + step).coerceAtMost(180.0)
            PTZCtrlTypeEnum.UP -> it.ptzY = (it.ptzY + step).coerceAtMost(90.0)
            PTZCtrlTypeEnum.DOWN -> it.ptzY = (it.ptzY - step).coerceAtLeast(-90.0)
            else -> {}
        }
    }

    override fun stopCtrlPtz(callback: IResultCallback?) = ptz(callback) { it.ptzBusyUntil = 0 }

    override fun setLenFocalLenth(
        deviceId: String, lensId: Int, action: Int, direction: Int, zoom: Double, callback: IResultCallback?
    ) {
        val d = reachable { callback?.onError(it) } ?: return
        // A zoom of 0 is a press of the -/+ buttons: one step out (direction 2) or in (1); action 0 ends the press.
        synchronized(cloud) {
            val z = if (zoom > 0) zoom else d.ptzZ + if (direction == 1) 0.5 else -0.5
            if (action == 1) d.ptzZ = z.coerceIn(1.0, if (d.ptz) 4.0 else 1.0)
        }
        cloud.ok(callback, 50)
    }

    /** 0 once the camera stands still (after a move to a preset or a self-check). */
    override fun getPTZStatus(callback: IPTZStatusCallback?) {
        val d = reachable { callback?.onError(it) } ?: return
        val wait = (d.ptzBusyUntil - System.currentTimeMillis()).coerceAtLeast(100)
        cloud.post(wait) { callback?.onSuccess(if (d.ptz) 0 else 12) }
    }

    /** Turns back to the home position; the move takes a moment (see getPTZStatus). */
    override fun setPTZSelfCheck(callback: IResultCallback?) = ptz(callback) {
        it.ptzX = 0.0
        it.ptzY = 0.0
        it.ptzBusyUntil = System.currentTimeMillis() + 1500
    }

    override fun getCameraID(flag: Boolean): Int = 0
}
