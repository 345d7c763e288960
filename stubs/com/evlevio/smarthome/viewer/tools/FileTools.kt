// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): joins downloaded media files.
// There is no muxer here: the parts are appended byte by byte in list order.
package com.evlevio.smarthome.viewer.tools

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
            target.outputStream().use { os -> parts.forEach { part -> part.inputStream().use { it.copyTo(os) } } }
            0
        } catch (e: IOException) {
            target.delete()
            -1
        }
    }
}
