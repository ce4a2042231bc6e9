package cn.jalvovio.recorder.service

import android.content.Context
import app.billing.AudioPlayer
import java.io.File

/**
 * Storage checks of the recording services: the length of a finished recording file and whether
 * the recordings folder still has room.
 */
object RecordingStorage {
    /** Below this many free bytes recording stops. */
    const val MIN_FREE_BYTES = 50L * 1024 * 1024

    /** duration is in microseconds. */
    class AudioInfo(val duration: Long)

    /** The file's length as the audio library reads it, or null when it can't be read. */
    fun getAudioInfo(file: File): AudioInfo? {
        if (!file.isFile) return null
        return try {
            val player = AudioPlayer(file.path, 4)
            try {
                AudioInfo(player.getDuration() * 1000)
            } finally {
                player.release()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun readInfo(file: File): AudioInfo? = getAudioInfo(file)

    /** True while the folder recordings go to has at least MIN_FREE_BYTES free. */
    fun hasEnoughSpace(context: Context): Boolean {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        return dir.usableSpace >= MIN_FREE_BYTES
    }
}
