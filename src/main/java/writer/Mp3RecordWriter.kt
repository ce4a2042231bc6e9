/*
 * Encodes 16-bit PCM to MP3 through Mp3Encoder. The constructor sets up the encoder. Each write
 * turns little-endian bytes into samples and appends whatever MP3 bytes come back. finish flushes
 * the remaining bytes and closes the encoder, but leaves outputStream open.
 */
package writer

import cn.jalvovio.recorder.utils.Mp3Encoder
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import app.logging.Logger2

class Mp3RecordWriter(sampleRate: Int, channelCount: Int, bufferSize: Int, bitrate: Int) : RecordWriter(sampleRate, channelCount) {
    /**
     * Output buffer sized from bufferSize: for example, 1024 gives 1024*2*1.25+7200 = 9760 bytes.
     */
    val buffer = ByteArray(((bufferSize * (16 / 8) * 1.25 + 7200).toInt()))

    private val channels = channelCount

    init {
        Logger2.logger.info("sampleRate:" + sampleRate + ",channelCount:" + channelCount + ",getRealEncoding:" + 16 + ",bufferSize:" + bufferSize)
        // The bitrate goes in as kbps, so 48000 becomes 48.
        Mp3Encoder.init(sampleRate, channelCount, sampleRate, bitrate / 1000, 7)
    }

    override fun finish(outputStream: FileOutputStream, recordFile: File) {
        val length = Mp3Encoder.flush(buffer)
        if (length > 0) {
            outputStream.write(buffer, 0, length)
        }
        Mp3Encoder.close()
    }

    override fun write(outputStream: FileOutputStream, bs: ByteArray, i: Int) {
        // Two bytes make one sample, so i = 4096 gives 2048 shorts, which become 1024 per channel
        // when stereo.
        val samples = ShortArray(i / 2)
        ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples)
        // Mono samples are passed as both channel arguments; interleaved stereo is split per channel.
        val length = if (channels == 2) {
            val left = ShortArray(samples.size / 2)
            val right = ShortArray(samples.size / 2)
            for (k in left.indices) {
                left[k] = samples[2 * k]
                right[k] = samples[2 * k + 1]
            }
            Mp3Encoder.encode(left, right, left.size, buffer)
        } else {
            Mp3Encoder.encode(samples, samples, samples.size, buffer)
        }
        if (length > 0) {
            outputStream.write(buffer, 0, length)
        }
    }
}
