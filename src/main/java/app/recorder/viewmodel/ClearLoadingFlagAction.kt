/*
 * Resets the tone view model's loading flag to false when called.
 */
package app.recorder.viewmodel

internal class ClearLoadingFlagAction(private val viewModel: ToneViewModel2) : (() -> Unit) {
    override fun invoke() {
        viewModel.loading.value = false
    }
}
