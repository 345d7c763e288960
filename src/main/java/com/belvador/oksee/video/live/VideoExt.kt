/*
 * Stand-alone helpers for the live-video screens that share no state. They read lens, encoding and
 * zoom facts from a CameraBean, count a device's cameras through ZJViewerSdk, map stream indexes,
 * run a coroutine timer, format seconds, save a bitmap to the gallery, take audio focus and open
 * the gallery app.
 */
package com.belvador.oksee.video.live

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaScannerConnection
import android.provider.MediaStore
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.CameraBean
import com.evlevio.smarthome.viewer.constant.CamLensTypeEnum
import com.evlevio.smarthome.viewer.constant.VideoEncTypeEnum
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Only the first lens decides. A null or empty lens list counts as NORMAL, which is not one of the
 * fisheye types.
 */
fun CameraBean.isFishCamera(): Boolean {
    var camLensTypeEnum = CamLensTypeEnum.NORMAL
    if (lensList != null && lensList.size > 0) {
        camLensTypeEnum = CamLensTypeEnum.valueOfInt(lensList[0].lensType.toInt())
    }
    return (camLensTypeEnum == CamLensTypeEnum.LENS_360
            || camLensTypeEnum == CamLensTypeEnum.LENS_720
            || camLensTypeEnum == CamLensTypeEnum.NO_CROP360)
}

/**
 * True only with more than one camera and a work type of 0. An empty id returns false without
 * calling the SDK.
 */
fun String.hasMultipleCamera(): Boolean {
    if (this.isEmpty()) {
        return false
    }
    val deviceCamCount =
        ZJViewerSdk.getInstance().newDeviceInstance(this).deviceCamCount
    val deviceWorkType =
        ZJViewerSdk.getInstance().newDeviceInstance(this).deviceWorkType
    return deviceCamCount > 1 && deviceWorkType == 0
}

fun CameraBean.isJpegEncType(): Boolean {
    if (streamerList == null || streamerList.size == 0) {
        return false
    }
    val streamBean = streamerList[0] ?: return false
    return streamBean.videoParam.encodeType == VideoEncTypeEnum.JPEG
}

const val NONE_ZOOM_MODE = 0
const val DOUBLE_LENS_MODE = 1
const val PHYSICAL_ZOOM_MODE = 2

/**
 * More than one lens gives DOUBLE_LENS_MODE before any focal lengths are checked. A single lens
 * with min 1 below max 3 gives PHYSICAL_ZOOM_MODE.
 */
fun CameraBean.getZoomMode(): Int {
    if (lensList != null && lensList.size > 0) {
        if (lensList.size > 1) {
            return DOUBLE_LENS_MODE
        } else if (lensList[0].minfocalLength < lensList[0].maxfocalLength) {
            return PHYSICAL_ZOOM_MODE
        }
    }
    return NONE_ZOOM_MODE
}

/**
 * Maps 0 to FHD. 1 and any other value, such as -1 or 5, fall back to HD.
 */
fun getStreamIndex(index: Int): VideoStreamIndex {
    return when (index) {
        0 -> VideoStreamIndex.FHD
        1 -> VideoStreamIndex.HD
        else -> VideoStreamIndex.HD
    }
}

/**
 * Runs action and then waits repeatMillis, looping until the scope or the returned Deferred is
 * cancelled. A repeatMillis of 0 or less runs action once.
 */
fun CoroutineScope.startTimer(repeatMillis: Long, action: () -> Unit): Deferred<Unit> = async {
    if (repeatMillis > 0) {
        while (isActive) {
            action()
            delay(repeatMillis)
        }
    } else {
        action()
    }
}

/**
 * 3725 gives 01:02:05. Hours of 100 or more print in full.
 */
fun Int.secondToHMS(): String {
    val s = this % 60
    val m = (this / 60) % 60
    val h = this / 3600
    return "${if (h < 10) "0" else ""}$h:${if (m < 10) "0" else ""}$m:${if (s < 10) "0$s" else "$s"}"
}

/**
 * Writes the bitmap as JPEG at quality 100, inserts it into MediaStore and scans it. Any exception
 * returns false, and finally flushes and closes the stream in both cases.
 */
fun saveBitmapToLocal(fileName: String, bitmap: Bitmap): Boolean {
    var stream: FileOutputStream? = null
    try {
        val file = File(FileUtils.createCacheFile("Care/app_cache/local/picture").absolutePath + "/$fileName")
        stream = file.outputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        MediaStore.Images.Media.insertImage(
            OkseeApplication.instance.contentResolver, file.absolutePath, fileName, null
        )
        MediaScannerConnection.scanFile(
            OkseeApplication.instance,
            arrayOf<String>(file.absolutePath),
            null
        ) { path, uri ->
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = uri
            OkseeApplication.instance.sendBroadcast(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    } finally {
        try {
            stream?.flush()
            stream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return true
}

fun Context.pauseMusic() {
    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Takes transient focus on the music stream with no listener, so other players lose focus for
    // a while.
    audioManager.requestAudioFocus(
        null,
        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
    )
}

fun jumpToPhotoAlbum(context: Context) {
    val intent = Intent()
    intent.action = "android.intent.action.MAIN"
    intent.addCategory("android.intent.category.APP_GALLERY")
    context.startActivity(intent)
}
