package app.ui2

import app.recorder.adapter.hasHeader

/** Run after a transcript is removed: the summary header leaves the list. */
class ClearHeaderAction(private val fragment: TranscriptionFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.adapter.hasHeader()) fragment.adapter.removeAllHeaderView()
    }
}
