/*
 * Encodes PCM to Opus with BASS. The constructor starts BASS if it is not running and creates a
 * stream. The first write starts an encoder on that stream, and every write passes its PCM to the
 * encoder, whose output OpusEncodeCallback writes to the latest outputStream. finish stops the
 * encoder, frees the stream and closes the file.
 */
package writer

import com.un4seen.bass.BASS
import com.un4seen.bass.BASSenc
import com.un4seen.bass.BASSenc_OPUS
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import app.logging.Logger2

abstract class OpusRecordWriter(sampleRate: Int, channelCount: Int) :
    RecordWriter(sampleRate, channelCount) {
    /**
     * Stays 0 until the first write starts the encoder.
     */
    var encoderHandle = 0

    val encodeCallback = OpusEncodeCallback(this)
    val streamHandle: Int
    var outputStream: FileOutputStream? = null

    init {
        if (BASS.BASS_IsStarted() == 0) {
            BASS.BASS_Init(-1, sampleRate, 2);
        } else {
            Logger2.logger.info("opus初始化了")
        }
        streamHandle = BASS.BASS_StreamCreate(
            sampleRate,
            channelCount,
            0,
            -1,
            null
        )
    }

    override fun finish(outputStream: FileOutputStream, recordFile: File) {
        BASSenc.BASS_Encode_Stop(encoderHandle)
        BASS.BASS_StreamFree(streamHandle)
        outputStream.close()
    }

    override fun write(outputStream: FileOutputStream, bs: ByteArray, i: Int) {
        // Set before any encoding, so the callback writes into the stream of the current call.
        this.outputStream = outputStream
        // The encoder is started lazily on the first write.
        if (encoderHandle == 0) {
            val bitrate = (this as OggRecordWriter).bitrate
            // The encoder takes kbps, so 48000 gives --bitrate=48.
            val options = "--bitrate=" + (bitrate / 1000)
            encoderHandle =
                BASSenc_OPUS.BASS_Encode_OPUS_Start(
                    streamHandle,
                    options,
                    262144,
                    encodeCallback,
                    null
                )
        }
        val buffer = ByteBuffer.allocate(i).put(bs.sliceArray(0 until i))
        BASSenc.BASS_Encode_Write(
            encoderHandle,
            buffer,
            i
        )
    }
}
