/*
 * Callback that writes a received id into TranscriptionViewModel.selectedId. It sets value
 * directly, so call it on the main thread.
 */
package app.recorder.viewmodel

class SetLongLiveDataAction: (Long) -> Unit {

    private val viewModel: TranscriptionViewModel

    constructor(viewModel: TranscriptionViewModel) {
        this.viewModel = viewModel
    }

    override fun invoke(value: Long) {
        viewModel.selectedId.value = value
    }
}
