/*
 * Reads whole text assets into strings and resolves storage directories. Directory lookups prefer
 * app-specific external storage and fall back to an internal "Care" path under filesDir when that
 * is unavailable. The overloads without a context take it from OkseeApplication.instance, which
 * must already be set or the non-null assertion throws.
 */
package com.belvador.oksee.util

import android.content.Context
import android.os.Environment
import com.belvador.oksee.OkseeApplication
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object FileUtils {

    //读取assets下的json
    fun getJson(fileName: String): String {
        return getJson(OkseeApplication.instance!!, fileName)
    }

    //读取assets下的json
    fun getJson(context: Context, fileName: String): String {
        var br: BufferedReader? = null
        // The asset is opened outside the try, so a missing file throws to the caller. A read
        // error after that is only printed, and the characters read so far are returned.
        val `is` = context.assets.open(fileName)
        val sb = StringBuffer()
        try {
            br = BufferedReader(InputStreamReader(`is`, StandardCharsets.UTF_8))
            var int = 0
            while ((br.read().also({ int = it })) > -1) {
                sb.append(int.toChar())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            br?.close()
        }
        return sb.toString()
    }

    fun getConfigPath(context: Context): String {
        return context.filesDir.absolutePath + "/Care"
    }

    fun getCachePath(context: Context, url: String?): String {
        // getExternalFilesDir returns null when external storage is unavailable, and a null url
        // gives the app's external files root.
        val filePath: String? = context.getExternalFilesDir(url)?.absolutePath
        return filePath ?: getConfigPath(context)
    }


    fun getVideoCachePath(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath
            ?: getConfigPath(context)
    }


    /**
     * mkdirs creates any missing parent directories.
     */
    fun createCacheFile(path: String): File {
        return File(getCachePath(OkseeApplication.instance!!, path)).apply {
            if (!this.exists())
                this.mkdirs()
        }
    }

    fun checkSDCard(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

}
