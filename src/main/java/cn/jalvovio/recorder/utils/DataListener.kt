package cn.jalvovio.recorder.utils

/**
 * Receives the live recording's samples (mono float, 16 kHz) while enabled.
 */
interface DataListener {
    val isEnabled: Boolean
    fun onSamples(samples: FloatArray)
    fun pause()
    fun stop()
}
