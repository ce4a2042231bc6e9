/*
 * Pairs an audio title with its ordered list of transcription entries.
 */
package cn.jalvovio.recorder.model

data class AudioDownloadInfo(
    val title: String,
    val transcription: List<AudioTranscription>,
)
