package app.billing

import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import cn.jalvovio.recorder.model.AudioFormatInfo
import cn.jalvovio.recorder.wave.AudioSampler
import cn.jalvovio.recorder.wave.SpeedWaveProcessor
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 录音状态，保存当前录音相关的对象
 */
object RecordingState {
    val recording = AtomicBoolean(false)
    val stopped = AtomicBoolean(false)
    @JvmField val listeners = CopyOnWriteArrayList<RecorderListener>()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    var format: AudioFormatInfo? = null

    var lastDurationMillis = 0L

    var sampleWriter: File? = null
        get() = field

    @JvmField
    var audioRecord: AudioRecord? = null

    var speechWaveProcessor: SpeedWaveProcessor? = null

    /* A sampler field of a type that exists nowhere in the app, and that nothing reads:
    var sampleInput: SampleInput? = null
    */

    @JvmField
    var durationMillis = 0L

    var paused = false

    var bufferSize = 0

    /** The file being recorded (sampleWriter, under the name the recorder's callers use). */
    var outputFile: File?
        get() = sampleWriter
        set(value) { sampleWriter = value }

    /** When the current run of recording (or the last clock tick) started, in wall-clock ms. */
    @JvmField
    var elapsedMillis = 0L

    /** Processes the recorded samples before they are written. */
    var mediaCallback: AudioBuffer? = null

    /** The sampler that feeds the live waveform. */
    var waveWriter: AudioSampler? = null

    // The same state under the names RecordingService reads it by.
    val isRecording: AtomicBoolean get() = recording
    val isPaused: AtomicBoolean get() = stopped
    val tickHandler: Handler get() = mainHandler
    var resumeTime: Long
        get() = elapsedMillis
        set(value) { elapsedMillis = value }
    var recordedTime: Long
        get() = durationMillis
        set(value) { durationMillis = value }

    /**
     * 重置录音状态并通知监听者
     */
    fun reset() {
        recording.set(false)
        stopped.set(false)
        // Removing every callback and message queued on the main handler keeps anything posted
        // before this reset from running after it.
        mainHandler.removeCallbacksAndMessages(null)
        lastDurationMillis = 0L

        speechWaveProcessor?.stop()

        // 将录音文件和时长交给所有监听者
        listeners.forEach {
            // Each listener gets onSaved only while sampleWriter is non-null. The duration passed
            // is durationMillis, which this method never resets.
            sampleWriter?.let { f ->
                it.onSaved(f, durationMillis)
            }
        }
    }
}
