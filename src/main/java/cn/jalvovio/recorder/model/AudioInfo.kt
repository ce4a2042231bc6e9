/*
 * Immutable summary of audio: duration, sample rate, channels, bitrate and MIME type.
 */
package cn.jalvovio.recorder.model

data class AudioInfo(
        val duration: Long,
        val sampleRate: Int,
        val channelCount: Int,
        val bitrate: Int,
        val mimeType: String
)
