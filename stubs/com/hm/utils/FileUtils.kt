// Stand-in for the camera vendor's utility library (com.hm.utils): files under the app's storage.
package com.hm.utils

import android.content.Context
import java.io.File

object FileUtils {
    /** Deletes everything inside dir; dir itself stays. */
    @JvmStatic
    fun deleteAllFiles(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Deletes dir (or a file) with all it holds. */
    @JvmStatic
    fun deleteFiles(dir: File) {
        dir.deleteRecursively()
    }

    /** The folder relPath under the app's external (else internal) files folder, created if missing. */
    @JvmStatic
    fun createFile(ctx: Context, relPath: String): File {
        val root = ctx.getExternalFilesDir(null) ?: ctx.filesDir
        return File(root, relPath).also { it.mkdirs() }
    }
}
