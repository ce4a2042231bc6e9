/*
 * Holds a FileOutputStream and exposes only closing it.
 */
package app.recorder.download

import java.io.FileOutputStream

class StreamCloser(private val stream: FileOutputStream) {
    /**
     * Any IOException from closing reaches the caller unchanged.
     */
    fun close() = stream.close()
}
