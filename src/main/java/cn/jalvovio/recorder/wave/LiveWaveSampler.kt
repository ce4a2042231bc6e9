package cn.jalvovio.recorder.wave

import app.recorder.viewmodel.RecordingManager
import java.util.concurrent.TimeUnit

/**
 * Live waveform source of the recording screen. The recording service reports its volume to
 * RecordingManager; this object turns the recorded time into one peak slot per sample period
 * (rate, in milliseconds) and fills the new slots with the volume last reported.
 */
object LiveWaveSampler {

    @Volatile
    var rate: Float = 0f

    private var buffer = LiveBuffer()

    val sampleBuffer: AudioSampler.SampleBuffer
        get() = buffer

    /** Recorded time so far, in milliseconds. */
    fun position(): Long = TimeUnit.NANOSECONDS.toMillis(RecordingManager.totalNanos)

    fun reset() {
        buffer = LiveBuffer()
    }

    class LiveBuffer : AudioSampler.SampleBuffer(0) {
        private val store = GrowableSampleBuffer()

        override fun length(): Int {
            synchronized(store) {
                val period = rate
                if (period > 0f) {
                    val target = (position() / period).toInt()
                    val volume = RecordingManager.volume
                    while (store.length() < target) {
                        store.setSample(store.length(), volume)
                    }
                }
                values = store.values
                return store.length()
            }
        }
    }
}
