package u3eb3

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.InputStream
import java.io.IOException

class u37fc_2(
    val ㆩ: Long?,
    val ჼ: () -> InputStream,
) : RequestBody() {
    override fun contentType(): MediaType? {
        return null
    }

    override fun contentLength(): Long {
        // -1 when no length was given.
        return ㆩ ?: -1L
    }

    override fun writeTo(sink: BufferedSink) {
        try {
            // ჼ is called on every write, so each write reads from a new stream.
            val inputStream = ჼ()
            // use closes the source even when the write throws.
            inputStream.source().use {
                sink.writeAll(it)
            }
        } catch (ignored: IOException) {
            // IOExceptions pass through unwrapped.
            throw ignored
        } catch (throwable: Throwable) {
            // Anything that is not an IOException is wrapped
            throw IOException(throwable)
        }
    }
}
