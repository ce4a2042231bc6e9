package cn.jalvovio.recorder.utils

/**
 * PCM helpers for the offline modules: interleaved 16-bit little-endian PCM with chans channels at
 * freq Hz becomes mono float samples in [-1, 1] at 16 kHz (channels averaged, linear
 * interpolation), the input of the transcription and voice-changer modules.
 */
object AudioUploader {
    const val MODEL_SAMPLE_RATE = 16000

    fun toFloats(chans: Int, freq: Int, data: ByteArray): FloatArray {
        val channels = chans.coerceAtLeast(1)
        val frames = data.size / (2 * channels)
        val mono = FloatArray(frames)
        for (f in 0 until frames) {
            var sum = 0
            for (c in 0 until channels) {
                val i = (f * channels + c) * 2
                sum += (data[i].toInt() and 0xff) or (data[i + 1].toInt() shl 8)
            }
            mono[f] = sum / channels / 32768f
        }
        if (freq <= 0 || freq == MODEL_SAMPLE_RATE || frames == 0) return mono
        val outSize = (frames.toLong() * MODEL_SAMPLE_RATE / freq).toInt()
        val out = FloatArray(outSize)
        val step = freq.toDouble() / MODEL_SAMPLE_RATE
        for (i in 0 until outSize) {
            val pos = i * step
            val j = pos.toInt()
            val frac = (pos - j).toFloat()
            val a = mono[j]
            val b = if (j + 1 < frames) mono[j + 1] else a
            out[i] = a + (b - a) * frac
        }
        return out
    }

    fun toFloatSamples(chans: Int, freq: Int, data: ByteArray): FloatArray = toFloats(chans, freq, data)

    fun extractFeatures(chans: Int, freq: Int, data: ByteArray): FloatArray = toFloats(chans, freq, data)

    /** Record ids from a comma-separated list, e.g. "3,7" gives ["3", "7"]. */
    fun findRecordIds(ids: String): List<String> = ids.split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
