/*
 * Reads audio data from sourcePath through a BASS-backed AudioPlayer. prepare opens the stream
 * once and turns the start time into a byte offset, nextChunk reads data from that offset, and
 * onStop releases the stream.
 */
package cn.jalvovio.recorder.wave

import com.un4seen.bass.BASS
import app.logging.Logger2
import app.billing.AudioPlayer
import cn.jalvovio.recorder.wave.SampleChunk

class BassWaveSource : FileSampler() {
    var stream: AudioPlayer? = null
    var byteOffset: Int = 0

    override fun onStop() {
        stream?.release()
        stream = null
    }

    override fun getStartOffset(): Long {
        return (stream?.duration ?: 0)
    }

    override fun prepare(startTime: Float) {
        try {
            stream = stream ?: AudioPlayer(sourcePath, 4)
            // startTime is divided by 1000, truncated to a whole number, then divided by 1000
            // again to give the seconds that BASS takes. For example, 2,500,000 becomes 2500 and
            // then 2.5 seconds.
            byteOffset = BASS.BASS_ChannelSeconds2Bytes(
                    stream!!.channel,
                    (startTime / 1000).toLong() / 1000.0
            ).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getDuration(): Long {
        return (stream?.duration ?: 0) * 1000
    }

    override fun nextChunk(): SampleChunk {
        // A missing stream yields an empty array, which logs a warning and returns
        // SampleChunk.EMPTY.
        val bytes = stream?.getData(byteOffset) ?: ByteArray(0)
        val len = bytes.size
        return if ((bytes.isNotEmpty() && len <= bytes.size) &&
            len <= bytes.size
        ) {
            SampleChunk(bytes, 0, len)
        } else {
            Logger2.logger.warn("Invalid args(bytes.length, start, len")
            SampleChunk.EMPTY
        }
    }
}
