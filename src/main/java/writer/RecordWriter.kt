/*
 * Base class for the PCM writers. Callers pass raw 16-bit bytes to write, of which only the first
 * i bytes of each chunk are used, and call finish once at the end. RecordWriterFactory picks the
 * subclass.
 */
package writer

import android.media.AudioFormat
import cn.jalvovio.recorder.model.Record
import java.io.File
import java.io.FileOutputStream

abstract class RecordWriter(
    val sampleRate: Int,
    val channelCount: Int
) {

    abstract fun write(outputStream: FileOutputStream, bs: ByteArray, i: Int)

    abstract fun finish(outputStream: FileOutputStream, recordFile: File)

    /**
     * Every writer takes 16-bit PCM, and WavRecordWriter derives its header bit depth from this
     * value.
     */
    val encoding = AudioFormat.ENCODING_PCM_16BIT

    object RecordWriterFactory {
        /**
         * Maps wav, mp3 or ogg to a writer and any other format to null. A missing bufferSize
         * defaults to 1024 and a missing bitrate to 48000; wav uses neither.
         */
        fun create(
            format: String,
            sampleRate: Int,
            channelCount: Int,
            bufferSize: Int? = null,
            bitrate: Int? = null,
        ) =
            when (format) {
                "wav" -> WavRecordWriter(sampleRate, channelCount)
                "mp3" -> Mp3RecordWriter(sampleRate, channelCount, bufferSize ?: 1024, bitrate ?: 48000)
                "ogg" -> OggRecordWriter(sampleRate, channelCount, bitrate ?: 48000)
                else -> null
            }

        fun createFor(
            record: Record,
            bufferSize: Int,
            format: String? = null,
        ): RecordWriter? {
            return create(
                format ?: record.format,
                record.sampleRate,
                record.channelCount,
                bufferSize,
                record.bitrate
            )
        }
    }
}
