/* Stand-in for the offline transcription feature module (cn.jalvovio.audioprocess.ModuleBridge, a sherpa-style native module that is not in this tree and is loaded by reflection). */
package cn.jalvovio.audioprocess

import cn.jalvovio.recorder.utils.SherpaModuleBridge
import java.io.File
import kotlin.math.sqrt

/**
 * A transcriber without a speech model: init/transcribe "load" the model folder (ready when it
 * exists), and each stretch of sound in the samples (mono float, 16 kHz) is reported as one
 * segment, "[speech N ms]", at its start time in ms, once a silence of 300 ms or the end of the
 * input closes it. Silence gives no text.
 */
class ModuleBridge : SherpaModuleBridge {
    private var loaded = false
    private var paused = false
    private var stopped = false
    private var onText: ((String, Long) -> Unit)? = null

    /** Samples received so far. */
    var samplesAccepted = 0L
        private set

    // the open stretch of sound (sample positions), -1 when none; the silence after it
    private var speechStart = -1L
    private var speechEnd = 0L
    private var window = FloatArray(0)

    override val isReady: Boolean?
        get() = loaded
    override val isLoaded: Boolean?
        get() = loaded
    override val isEnabled: Boolean
        get() = loaded && !paused && !stopped

    override fun init(modelFile: File, onText: (String, Long) -> Unit) {
        loaded = modelFile.exists()
        stopped = false
        this.onText = onText
    }

    override fun transcribe(modelFile: File, onText: (String, Long) -> Unit) = init(modelFile, onText)

    override fun acceptSamples(samples: FloatArray) {
        if (stopped) return
        // 100 ms windows: loud (RMS above 0.02) windows open or extend a stretch
        window += samples
        while (window.size >= WINDOW) {
            val chunk = window.copyOfRange(0, WINDOW)
            window = window.copyOfRange(WINDOW, window.size)
            val rms = sqrt(chunk.fold(0.0) { acc, s -> acc + s * s } / WINDOW)
            if (rms > 0.02) {
                if (speechStart < 0) speechStart = samplesAccepted
                speechEnd = samplesAccepted + WINDOW
            } else if (speechStart >= 0 && samplesAccepted + WINDOW - speechEnd >= 3 * WINDOW) {
                flush()
            }
            samplesAccepted += WINDOW
        }
    }

    private fun flush() {
        if (speechStart < 0) return
        val start = speechStart * 1000 / RATE
        onText?.invoke("[speech ${(speechEnd - speechStart) * 1000 / RATE} ms]", start)
        speechStart = -1
    }

    override fun onSamples(samples: FloatArray) = acceptSamples(samples)

    override fun inputFinished() = flush()

    override fun pause() {
        paused = true
    }

    override fun stop() {
        stopped = true
    }

    override fun close() {
        stopped = true
        loaded = false
    }

    private companion object {
        const val RATE = 16000
        const val WINDOW = RATE / 10
    }
}
