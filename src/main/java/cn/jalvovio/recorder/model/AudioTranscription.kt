/*
 * Immutable record of content text with a mills value and a code string.
 */
package cn.jalvovio.recorder.model

data class AudioTranscription(
        val mills: Long,
        val content: String,
        val code: String
)
