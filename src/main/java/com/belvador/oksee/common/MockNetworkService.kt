/*
 * Answers POST calls for a single known endpoint with the text of a bundled JSON asset, and
 * rejects every other URL.
 */
package com.belvador.oksee.common

import android.content.Context
import java.io.IOException

class MockNetworkService(private val context: Context) {

    /**
     * The base is read from a JVM system property with a built-in default, so callers must build
     * URLs from the same base for the match below to succeed.
     */
    private val PaasAddress = System.getProperty("oksee.paas.address", "https://svr.smartcloudcon.com")

    suspend fun sendPostRequest(url: String, requestBody: String): String {
        // Matching is exact string equality, requestBody is ignored, and any other url throws
        // UnsupportedOperationException.
        return when (url) {
            "$PaasAddress/carewebin/store/promotegoods" -> {
                // 返回模拟数据
                loadJsonFromAssets("promotegoods.json")
            }
            // 添加其他 URL 的处理逻辑...
            else -> throw UnsupportedOperationException("Unsupported mock URL: $url")
        }
    }

    private fun loadJsonFromAssets(fileName: String): String {
        return try {
            val inputStream = context.assets.open(fileName)
            // use closes the stream even if reading fails, and the bytes are then decoded as
            // UTF-8.
            val buffer = inputStream.use { it.readBytes() }
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            // A missing or unreadable asset reaches the caller as a RuntimeException wrapping the
            // IOException.
            throw RuntimeException("Failed to load asset file: $fileName", e)
        }
    }


}
