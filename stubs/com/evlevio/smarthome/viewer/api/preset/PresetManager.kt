// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the PTZ presets of a camera (position,
// name, picture) and its watch position, kept in StandInCloud; pictures are JPEG files under the app's files.
package com.evlevio.smarthome.viewer.api.preset

import android.content.Context
import android.graphics.Bitmap
import com.evlevio.smarthome.viewer.api.impl.ApplicationProxy
import com.evlevio.smarthome.viewer.api.impl.BaseTask
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import com.evlevio.smarthome.viewer.api.impl.StandInMedia
import com.evlevio.smarthome.viewer.bean.config.PresetBean
import com.evlevio.smarthome.viewer.bean.config.PresetPoint
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import java.io.File

class PresetManager {
    private val cloud = StandInCloud

    interface IAddPresetCallback {
        fun onError(errorCode: Int)
        fun onSuccess(presetBean: PresetBean?)
    }

    private fun pictureOf(deviceId: String, fileId: String) = File(ApplicationProxy.dir("presets/$deviceId"), "$fileId.jpg")

    /** The camera when it takes PTZ commands now; else [onError] gets the code on the main thread. */
    private fun ptzDevice(deviceId: String, onError: (Int) -> Unit): StandInCloud.Device? {
        val d = cloud.devices[deviceId]
        val error = when {
            d == null -> ErrorEnum.NO_DEVICE
            !cloud.isOnline(d) -> ErrorEnum.OFFLINE
            !d.preset -> ErrorEnum.PARAM_ERR
            else -> return d
        }
        cloud.post { onError(error.intValue()) }
        return null
    }

    fun isSupportWatchPresetPos(deviceId: String): Boolean = cloud.devices[deviceId]?.watchPreset == true

    private fun bean(p: StandInCloud.Preset) = PresetBean().apply {
        presetId = p.id
        picId = p.picId
        name = p.name
        presetPoint = PresetPoint().apply { x = p.x; y = p.y; z = p.z }
    }

    /** Saves the current position as preset [id] named [name], with [bitmap] as its picture. */
    fun addOnePreset(deviceId: String, id: Int, name: String, bitmap: Bitmap, cb: IAddPresetCallback) {
        val d = ptzDevice(deviceId) { cb.onError(it) } ?: return
        if (name.isBlank()) return cloud.post { cb.onError(ErrorEnum.PARAM_ERR.intValue()) }
        val preset = synchronized(cloud) {
            if (d.presets.any { it.id == id } || d.presets.size >= 16) null else
                StandInCloud.Preset(id, name.trim(), d.ptzX, d.ptzY, d.ptzZ, "preset-$id").also { d.presets.add(it) }
        } ?: return cloud.post { cb.onError(ErrorEnum.ERR.intValue()) }
        val jpeg = StandInMedia.jpeg(bitmap)
        BaseTask.worker.execute {
            pictureOf(deviceId, preset.picId).writeBytes(jpeg)
            cloud.post(0) { cb.onSuccess(bean(preset)) }
        }
    }

    fun getPresetList(deviceId: String): List<PresetBean?> =
        synchronized(cloud) { cloud.devices[deviceId]?.presets?.map { bean(it) } ?: emptyList() }

    /** Turns the camera to the preset; the move takes a moment (IZJViewerDevice.getPTZStatus tells when done). */
    fun ctrlPtzToPresetPoint(deviceId: String, presetId: Int, cb: IResultCallback) {
        val d = ptzDevice(deviceId) { cb.onError(it) } ?: return
        val ok = synchronized(cloud) {
            d.presets.firstOrNull { it.id == presetId }?.also {
                d.ptzX = it.x
                d.ptzY = it.y
                d.ptzZ = it.z
                d.ptzBusyUntil = System.currentTimeMillis() + 1200
            } != null
        }
        if (ok) cloud.ok(cb) else cloud.fail(cb, ErrorEnum.PARAM_ERR)
    }

    fun deleteWatchedPtz(ctx: Context, deviceId: String, presetId: Int, cb: IResultCallback) {
        val d = ptzDevice(deviceId) { cb.onError(it) } ?: return
        val ok = synchronized(cloud) {
            (d.watchPresetId == presetId).also { if (it) { d.watchPresetId = -1; d.watchTime = 0 } }
        }
        if (ok) cloud.ok(cb) else cloud.fail(cb, ErrorEnum.PARAM_ERR)
    }

    fun setWatchedPtz(ctx: Context, deviceId: String, presetId: Int, pollTime: Int, cb: IResultCallback) {
        val d = ptzDevice(deviceId) { cb.onError(it) } ?: return
        val ok = synchronized(cloud) {
            (d.watchPreset && d.presets.any { it.id == presetId }).also {
                if (it) { d.watchPresetId = presetId; d.watchTime = pollTime }
            }
        }
        if (ok) cloud.ok(cb) else cloud.fail(cb, ErrorEnum.PARAM_ERR)
    }

    /** Deletes the preset and its picture; the watch position is cleared with it. */
    fun deletePreset(deviceId: String, presetId: Int, watched: Int, cb: IResultCallback) {
        val d = ptzDevice(deviceId) { cb.onError(it) } ?: return
        val removed = synchronized(cloud) {
            d.presets.firstOrNull { it.id == presetId }?.also {
                d.presets.remove(it)
                if (d.watchPresetId == presetId) {
                    d.watchPresetId = -1
                    d.watchTime = 0
                }
            }
        }
        if (removed == null) return cloud.fail(cb, ErrorEnum.PARAM_ERR)
        pictureOf(deviceId, removed.picId).delete()
        cloud.ok(cb)
    }

    fun updataPreset(deviceId: String, presetId: Int, newName: String, fileId: String, cb: IResultCallback) {
        val d = ptzDevice(deviceId) { cb.onError(it) } ?: return
        if (newName.isBlank()) return cloud.fail(cb, ErrorEnum.PARAM_ERR)
        val ok = synchronized(cloud) { d.presets.firstOrNull { it.id == presetId }?.also { it.name = newName.trim() } != null }
        if (ok) cloud.ok(cb) else cloud.fail(cb, ErrorEnum.PARAM_ERR)
    }

    /** The picture of a preset as a local file; presets of the seed get theirs drawn on first use. */
    fun downloadPresetImage(deviceId: String, fileId: String, cb: IImageLocalCallback) {
        val known = synchronized(cloud) { cloud.devices[deviceId]?.presets?.any { it.picId == fileId } }
        if (known != true) return cloud.post { cb.onError(ErrorEnum.PARAM_ERR.intValue()) }
        BaseTask.worker.execute {
            val file = pictureOf(deviceId, fileId)
            if (!file.exists()) file.writeBytes(StandInMedia.snapshot(deviceId))
            cloud.post(0) { cb.onSuccess(file.absolutePath) }
        }
    }
}
