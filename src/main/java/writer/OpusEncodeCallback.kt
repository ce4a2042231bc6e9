/*
 * Receives encoded bytes from BASS and appends them to the writer's current outputStream; it drops
 * them while that stream is null.
 */
package writer

import com.un4seen.bass.BASSenc
import java.nio.ByteBuffer

class OpusEncodeCallback(val writer: OpusRecordWriter) : BASSenc.ENCODEPROC {

    override fun ENCODEPROC(
        handle: Int,
        channel: Int,
        buffer: ByteBuffer,
        length: Int,
        user: Any?
    ) {
        val ary = ByteArray(buffer.remaining())
        buffer.get(ary)
        writer.outputStream?.write(ary)
    }
}
