package u3eb3

import android.support.v4.media.u4218_2
import io.ktor.client.engine.okhttp.StreamAdapterIOException
import io.ktor.utils.io.u3a43_2
import okio.Okio
import java.io.IOException

class u37fc_2(
    val ㆩ: Long?,
    val ჼ: () -> u3a43_2,
) : u4218_2() {
    override fun Ⲉ(): u3be1.u3a43_2? {
        return null
    }

    override fun 㵋(): Long {
        // -1 when no length was given.
        return ㆩ ?: -1L
    }

    override fun ᒓ(sink: u31bb.u199c_2) {
        try {
            // ჼ is called on every write, so each write reads from a new channel.
            val inputStream = io.ktor.utils.io.jvm.javaio.u182a_2(ჼ(), null)
            // use closes the source even when the write throws.
            Okio.toSource(inputStream).use {
                sink.ᮇ(it)
            }
        } catch (ignored: IOException) {
            // IOExceptions pass through unwrapped.
            throw ignored
        } catch (throwable: Throwable) {
            // Anything that is not an IOException is wrapped
            throw StreamAdapterIOException(throwable)
        }
    }
}
