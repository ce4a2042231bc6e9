/*
 * Holds process-wide recording state in one object: the AudioRecord, output file, run and pause
 * flags, timestamps, format, a main-looper handler for posting work to the UI thread, and the
 * registered listeners.
 */
package app.billing

import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

object RecorderState {
    @JvmField
    var audioRecord: AudioRecord? = null
    var outputFile: File? = null
    @Volatile // read in the capture loop on an IO thread, set from the main thread
    var isRecording: Boolean = false
    @Volatile
    var isPaused: Boolean = false
    @JvmField
    var startTime: Long = 0L
    @JvmField
    var pauseTime: Long = 0L
    var channelCount: Int = 0
    var audioInfo: AudioInfo? = null

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copy-on-write, so listeners can be iterated from any thread while others are added or
     * removed.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<RecorderListener>()

    class AudioInfo(val sampleRate: Int, val channelCount: Int, val bitRate: Int) {
        override fun equals(other: Any?): Boolean =
            this === other || (other is AudioInfo && sampleRate == other.sampleRate &&
                               channelCount == other.channelCount && bitRate == other.bitRate)

        // Combines the three fields with factor 31; for example, (44100, 1, 128000) gives
        // 42508131, so equal infos hash alike.
        override fun hashCode(): Int {
            var result = sampleRate
            result = result * 31 + channelCount
            result = result * 31 + bitRate
            return result
        }

        override fun toString(): String =
            "AudioInfo(sampleRate=$sampleRate, channel=$channelCount, bitrate=$bitRate)"
    }

    interface RecorderListener {
        /**
         * onAudioData may throw RemoteException, so callers that push audio data must handle it.
         */
        fun onStarted()
        @Throws(RemoteException::class)
        fun onAudioData(frames: Int, data: ByteArray?)

        fun onStopped()
        fun onProgress(time: Long)
        fun onFileSaved(file: File, duration: Long)
        fun onPaused(pauseTime: Long)
        fun onResumed()
    }
}
