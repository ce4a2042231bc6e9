/*
 * Callback that sets the view model's loading flag to false.
 */
package app.recorder.viewmodel

class ClearLoadingFlag(private val viewModel: SessionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isLoading.setValue(false)
    }
}
