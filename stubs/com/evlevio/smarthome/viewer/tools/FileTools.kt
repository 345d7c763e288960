// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): joins downloaded media files.
// The parts are the stand-in's own MP4 files: their samples go into one new MP4, in list order.
package com.evlevio.smarthome.viewer.tools

import com.evlevio.smarthome.viewer.api.impl.StandInMedia
import com.evlevio.smarthome.viewer.bean.config.MediaFileBean
import java.io.File
import java.io.IOException

object FileTools {
    /** Returns 0 when out was written, -1 when there is nothing to join, a part is missing or writing fails. */
    @JvmStatic
    fun mergeMediaFile(files: MutableList<MediaFileBean>, out: MediaFileBean): Int {
        val parts = files.map { File(it.filePath) }
        if (parts.isEmpty() || parts.any { !it.isFile }) return -1
        val target = File(out.filePath)
        return try {
            target.parentFile?.mkdirs()
            // one MP4 holding the samples of every part in order, as the stand-in's recordings are written
            val frames = parts.map { StandInMedia.readMp4Frames(it) ?: return -1 }.flatten()
            StandInMedia.writeMp4(target, frames, 320, 180, 1)
            0
        } catch (e: IOException) {
            target.delete()
            -1
        }
    }
}
