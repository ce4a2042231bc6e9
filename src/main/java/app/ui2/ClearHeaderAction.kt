package app.ui2

import app.recorder.adapter.hasHeader

/**
 * Run after a transcript is removed: the summary header and the lines leave the list, and the page
 * shows what it shows for a record without a transcript (the record's hasSpeech is already false).
 */
class ClearHeaderAction(private val fragment: TranscriptionFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.adapter.hasHeader()) fragment.adapter.removeAllHeaderView()
        fragment.viewModel.transcripts.value = mutableListOf()
        fragment.updateSpeechViews()
    }
}
