/*
 * If the fragment holds a record, asks its view model to remove that record's transcription and
 * passes a ClearHeaderAction as the follow-up.
 */
package app.ui2

class RemoveTranscriptionAction(
    private val fragment: TranscriptionFragment,
) : (() -> Unit) {

    override fun invoke() {
        fragment.record?.let { record ->
            fragment.viewModel.removeTranscription(record, ClearHeaderAction(fragment))
        }
    }
}
