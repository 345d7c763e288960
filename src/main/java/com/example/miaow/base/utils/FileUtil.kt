package com.example.miaow.base.utils

import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 文件工具
 */
object FileUtil {

    private val UNITS = arrayOf("KB", "MB", "GB", "TB")

    /**
     * True when external storage is mounted and writable.
     */
    fun isSDCardAlive(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Size in bytes of a file, or of every file under a directory. A missing file counts 0.
     */
    fun getSize(file: File): Long {
        if (!file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getSize(it) } ?: 0L
    }

    /**
     * Byte count as text in KB and up with two decimals, e.g. 1536 gives "1.50KB"; 0 gives "0KB".
     */
    fun formatSize(size: Long): String {
        if (size <= 0L) return "0KB"
        var value = BigDecimal(size).divide(BigDecimal(1024))
        var unit = 0
        while (value >= BigDecimal(1024) && unit < UNITS.lastIndex) {
            value = value.divide(BigDecimal(1024))
            unit++
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + UNITS[unit]
    }

    /**
     * Deletes the file, or the directory with everything under it. Null or missing gives false.
     */
    fun delete(file: File?): Boolean {
        if (file == null || !file.exists()) return false
        if (file.isDirectory) {
            file.listFiles()?.forEach { delete(it) }
        }
        return file.delete()
    }
}
