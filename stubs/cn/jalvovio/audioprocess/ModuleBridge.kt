/* Stand-in for the offline transcription feature module (cn.jalvovio.audioprocess.ModuleBridge, a sherpa-style native module that is not in this tree and is loaded by reflection). */
package cn.jalvovio.audioprocess

import cn.jalvovio.recorder.utils.SherpaModuleBridge
import java.io.File

/**
 * A transcriber that recognises nothing: init/transcribe "load" the model (ready when called),
 * accepted samples are counted and dropped, and no text is ever reported.
 */
class ModuleBridge : SherpaModuleBridge {
    private var loaded = false
    private var paused = false
    private var stopped = false

    /** Samples received so far. */
    var samplesAccepted = 0L
        private set

    override val isReady: Boolean?
        get() = loaded
    override val isLoaded: Boolean?
        get() = loaded
    override val isEnabled: Boolean
        get() = loaded && !paused && !stopped

    override fun init(modelFile: File, onText: (String, Long) -> Unit) {
        loaded = true
        stopped = false
    }

    override fun transcribe(modelFile: File, onText: (String, Long) -> Unit) = init(modelFile, onText)

    override fun acceptSamples(samples: FloatArray) {
        if (!stopped) samplesAccepted += samples.size
    }

    override fun onSamples(samples: FloatArray) = acceptSamples(samples)

    override fun inputFinished() {}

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
}
