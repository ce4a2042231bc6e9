package app.recorder.db

import app.billing.AudioPlayer
import cn.jalvovio.recorder.model.AudioInfo
import java.io.File

/**
 * Reads what a new record needs from its audio file (AddRecordCoroutine): the file is opened with
 * the audio library as a decoding channel, like RecordingStorage does. duration is in microseconds
 * (the record keeps milliseconds), bitrate is the file's average in bits per second.
 */
object AudioInfoReader {
    /** The file's audio info, or null when it is missing or the audio library can't open it. */
    @JvmStatic
    fun getInfo(file: File): AudioInfo? {
        if (!file.isFile) return null
        return try {
            val player = AudioPlayer(file.path, 4)
            try {
                val durationMs = player.getDuration()
                val channelInfo = player.getChannelInfo()
                AudioInfo(
                    durationMs * 1000,
                    channelInfo?.freq ?: 0,
                    channelInfo?.chans ?: 0,
                    if (durationMs > 0) (file.length() * 8 * 1000 / durationMs).toInt() else 0,
                    "audio/" + file.extension.lowercase()
                )
            } finally {
                player.release()
            }
        } catch (e: Exception) {
            null
        }
    }
}
