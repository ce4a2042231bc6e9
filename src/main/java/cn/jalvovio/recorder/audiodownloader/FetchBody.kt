package cn.jalvovio.recorder.audiodownloader

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.RxHttpPlugins

/**
 * GETs url with the given headers on the app's shared OkHttp client and gives the body as text.
 * Blocking: callers run it on Dispatchers.IO. A response that is not 2xx throws an IOException.
 */
internal fun fetchBody(url: String, headers: Map<String, String> = emptyMap()): String {
    val request = Request.Builder().url(url).apply {
        headers.forEach { (name, value) -> header(name, value) }
    }.build()
    RxHttpPlugins.getOkHttpClient().newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
        return response.body?.string().orEmpty()
    }
}

/**
 * POSTs json (application/json) to url on the shared client and gives the response body as text;
 * the call runs on Dispatchers.IO. A response that is not 2xx throws an IOException.
 */
internal suspend fun postJson(url: String, json: String): String = withContext(Dispatchers.IO) {
    val request = Request.Builder().url(url)
        .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
        .build()
    RxHttpPlugins.getOkHttpClient().newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
        response.body?.string().orEmpty()
    }
}
