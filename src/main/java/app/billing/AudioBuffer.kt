package app.billing

/**
 * The live-recording sample processor (RecordingState.mediaCallback): the recording loop pushes
 * 16-bit little-endian PCM bytes in, and takes processed frames out of [outputBuffer]
 * ([outputSampleCount] frames of [channelCount] interleaved samples).
 *
 * Processing applies [gain] (with clipping). Speed and pitch are kept as set but not applied:
 * the recording is written at its own tempo and pitch (the record carries both for playback).
 * The window fields are the sizes the recorder configures for the processing buffers.
 */
class AudioBuffer {
    var stepSize = 0
    var windowSize = 0
    var capacity = 0
    var limit = 0
    /** Input samples (capacity frames); sizeA is its size in frames. */
    var bufferA = ShortArray(0)
    var sizeA = 0
    /** Output samples (sizeB frames), the same array as [outputBuffer]. */
    var bufferB = ShortArray(0)
    var sizeB = 0
    var bufferC = ShortArray(0)
    var bufferD = ShortArray(0)
    var sampleRate = 0
    var channels = 1
    var readIndex = 0
    var speed = 1f
    var pitch = 1f
    var gain = 1f
    var writeIndex = 0
    var filled = 0

    val channelCount: Int get() = channels

    /** The processed samples waiting to be taken, outputSampleCount frames from index 0. */
    var outputBuffer: ShortArray
        get() = bufferB
        set(value) { bufferB = value }

    /** Frames waiting in outputBuffer. */
    var outputSampleCount = 0

    /** Takes the first byteCount bytes of data (16-bit little-endian PCM) and appends them, processed, to the output. */
    fun push(byteCount: Int, data: ByteArray) {
        val samples = byteCount.coerceAtMost(data.size) / 2
        val frames = samples / channels
        if (frames <= 0) return
        ensureOutput(outputSampleCount + frames)
        var out = outputSampleCount * channels
        for (i in 0 until frames * channels) {
            val sample = ((data[2 * i + 1].toInt() shl 8) or (data[2 * i].toInt() and 0xff)).toShort()
            val scaled = (sample * gain).toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
            bufferB[out++] = scaled.toShort()
        }
        outputSampleCount += frames
    }

    /** Copies count frames from source at sourcePos to dest at destPos (arrays of interleaved samples). */
    fun move(dest: ShortArray, destPos: Int, source: ShortArray, sourcePos: Int, count: Int) {
        System.arraycopy(source, sourcePos * channels, dest, destPos * channels, count * channels)
    }

    private fun ensureOutput(frames: Int) {
        if (frames > sizeB || bufferB.size < frames * channels) {
            sizeB = maxOf(frames, sizeB + sizeB / 2, capacity)
            bufferB = bufferB.copyOf(sizeB * channels)
        }
    }
}
