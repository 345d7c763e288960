/*
 * Context helpers for files under the app's internal filesDir and for sharing them through
 * FileProvider.
 */
@file:JvmName("FileExKt")

package unnamed

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

/**
 * 获取私有文件（不管有无Sd卡，都能够读写）
 */
fun Context.getFile(dirName: String, fileName: String): File {
    val dir = File(filesDir.absolutePath + "/" + dirName)
    if (!dir.exists()) {
        // mkdir creates one level only and its result is ignored; the returned File itself is not
        // created.
        dir.mkdir()
    }
    return File(dir, fileName)
}

/**
 * 返回文件的 Uri
 */
fun Context.getFileUri(file: File): Uri {
    return FileProvider.getUriForFile(
        this,
        "${packageName}.fileProvider",
        file
    )
}
