/*
 * Carries sample rate, channel count, bitrate, speed and pitch as one immutable value.
 */
package cn.jalvovio.recorder.model

data class AudioFormatInfo(
        val sampleRate: Int,
        val channelCount: Int,
        val bitrate: Int,
        val speed: Float,
        val pitch: Float
)
