/*
 * Wraps closing a file output stream in a suspend call.
 */
package app.recorder.service

import java.io.FileOutputStream

internal class CloseStreamCoroutine(private val stream: FileOutputStream) {
    suspend fun run() {
        stream.close()
    }
}
