/*
 * Creates app cache directories, using external cache storage when FileUtil.isSDCardAlive() is
 * true and internal storage otherwise. It also sums or deletes both caches. getTotalSize does its
 * file walking on Dispatchers.IO, so it must be called from a coroutine.
 */
package com.example.miaow.base.utils

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CacheUtils {

    fun getDirFile(context: Context, name: String): File {
        return if (FileUtil.isSDCardAlive()) {
            File(context.externalCacheDir, name).also { it.mkdirs() }
        } else {
            File(context.cacheDir, name).also { it.mkdirs() }
        }
    }

    fun getDirPath(context: Context, name: String): String {
        val dir = getDirFile(context, name)
        return dir.absolutePath
    }

    suspend fun getTotalSize(context: Context) = withContext(Dispatchers.IO) {
        var total = FileUtil.getSize(context.cacheDir)
        if (FileUtil.isSDCardAlive()) {
            // externalCacheDir can be null, so its size is only added when a directory is
            // returned.
            context.externalCacheDir?.let { total += FileUtil.getSize(it) }
        }
        FileUtil.formatSize(total)
    }

    fun clearAllCache(context: Context) {
        FileUtil.delete(context.cacheDir)
        if (FileUtil.isSDCardAlive())
            FileUtil.delete(context.externalCacheDir)
    }
}
