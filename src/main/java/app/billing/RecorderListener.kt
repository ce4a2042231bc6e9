/*
 * Receives recording lifecycle events: start, elapsed time in ms, waveform samples, pause, the
 * saved file, stop and reset.
 */
package app.billing

import cn.jalvovio.recorder.wave.AudioSampler
import java.io.File

interface RecorderListener {
    fun onStart()
    fun onTimeUpdate(ms: Long)
    fun onWaveData(sampler: AudioSampler, running: Boolean)
    fun onPause(ms: Long)
    fun onSaved(file: File, ms: Long)
    fun onStop()
    fun onReset()
}
