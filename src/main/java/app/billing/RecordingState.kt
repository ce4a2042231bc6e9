package app.billing

import android.media.AudioRecord
import android.os.Handler
import android.os.Looper
import cn.jalvovio.recorder.model.AudioFormatInfo
import cn.jalvovio.recorder.wave.SpeedWaveProcessor
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 录音状态，保存当前录音相关的对象
 */
object RecordingState {
    private val recording = AtomicBoolean(false)
    private val stopped = AtomicBoolean(false)
    private val listeners = CopyOnWriteArrayList<RecorderListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var format: AudioFormatInfo? = null

    var lastDurationMillis = 0L

    var sampleWriter: File? = null
        get() = field

    var audioRecord: AudioRecord? = null

    var speechWaveProcessor: SpeedWaveProcessor? = null

    var sampleInput: SampleInput? = null

    var durationMillis = 0L

    var paused = false

    var bufferSize = 0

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
