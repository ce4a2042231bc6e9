// Stand-in for RxHttp (com.github.liujingxing.rxhttp, published on JitPack only, not served here): the
// coroutine forms of sending a request (toAwait, toDownloadFlow, toDownloadAwait). The real work is OkHttp's:
// the call is executed on Dispatchers.IO, a JSON body is read with Gson, a download streams to the file.
package rxhttp

import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.exception.ParseException

/** A request's result, fetched when awaited. */
fun interface Await<T> {
    suspend fun await(): T
}

/**
 * Download progress: [progress] in percent (0-100, or -1 while the size is unknown), the bytes so
 * far and in all (-1 when the server sends no length); [result] is the file path once done.
 */
data class ProgressT<T>(
    val progress: Int,
    val currentSize: Long,
    val totalSize: Long,
    val result: T? = null,
)

/** Executes the call, cancelling it when the coroutine is cancelled. */
private suspend fun Call.executeCancellable(): Response = withContext(Dispatchers.IO) {
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        try {
            continuation.resumeWith(Result.success(execute()))
        } catch (e: IOException) {
            continuation.resumeWith(Result.failure(e))
        }
    }
}

/**
 * The response body as [type]: the text itself for String, otherwise parsed from JSON with Gson.
 * A response that is not 2xx fails with a ParseException carrying its HTTP code.
 */
fun <T> CallFactory.toAwait(type: Type): Await<T> = Await {
    newCall().executeCancellable().use { response ->
        val text = response.body?.string().orEmpty()
        if (!response.isSuccessful) throw ParseException(response.code.toString(), response.message.ifEmpty { text }, response)
        @Suppress("UNCHECKED_CAST")
        (if (type == String::class.java) text else Gson().fromJson<Any?>(text, type)) as T
    }
}

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> CallFactory.toAwait(): Await<T> = toAwait(typeOf<T>().javaType)

/** The body as text. */
fun CallFactory.toAwaitString(): Await<String> = toAwait(String::class.java)

/**
 * Streams the response body to destPath (its folder is created), emitting progress as the bytes
 * arrive and, last, 100 % with the path as result. A response that is not 2xx fails with a
 * ParseException and writes nothing.
 */
fun CallFactory.toDownloadFlow(destPath: String): Flow<ProgressT<String>> = flow {
    newCall().executeCancellable().use { response ->
        if (!response.isSuccessful) throw ParseException(response.code.toString(), response.message, response)
        val body = response.body ?: throw ParseException(response.code.toString(), "empty body", response)
        val total = body.contentLength()
        val file = File(destPath)
        file.parentFile?.mkdirs()
        var done = 0L
        var lastPercent = Int.MIN_VALUE
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    val percent = if (total > 0) (done * 100 / total).toInt() else -1
                    if (percent != lastPercent) {
                        lastPercent = percent
                        emit(ProgressT<String>(percent, done, total))
                    }
                }
            }
        }
        emit(ProgressT(100, done, if (total > 0) total else done, file.absolutePath))
    }
}.flowOn(Dispatchers.IO)

/** Downloads to destPath and gives the path when done. */
fun CallFactory.toDownloadAwait(destPath: String): Await<String> = Await {
    toDownloadFlow(destPath).last().result ?: destPath
}
