package com.belvador.oksee.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Posts JSON bodies to the cloud's web API and hands back the answer as text.
 */
class NetworkService {

    /**
     * Sends [body] as JSON to [url] on the IO dispatcher. An answer with an error status throws
     * IOException, as does a failed connection.
     */
    suspend fun sendPostRequest(url: String, body: String): String = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .post(body.toRequestBody(JSON))
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code} from $url")
            }
            response.body?.string().orEmpty()
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val client = OkHttpClient()
    }
}
