/*
 * Copies a video into the shared Movies/Care album through MediaStore, not by writing to a storage
 * path directly.
 */
package com.belvador.oksee.util

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object SaveUtils {
    /**
     * Copies the video file at [path] into the shared Movies collection.
     * @return true when the album holds the copy
     */
    @JvmStatic
    fun saveVideoToAlbum(context: Context, path: String): Boolean {
        val file = File(path)
        // A missing file returns false before any MediaStore entry is created.
        if (!file.exists()) return false
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // The MIME type is always video/mp4, whatever the file's extension.
            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Care")
        }
        val resolver = context.contentResolver
        // A null insert means no entry was made, so this returns false.
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            // True only when a stream was opened and the copy finished; a null stream gives false.
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
        } catch (e: Exception) {
            // Removes the entry just inserted, so a failed copy does not leave an empty item in
            // the album.
            resolver.delete(uri, null, null)
            false
        }
    }
}
