/*
 * Closes the fragment's loading dialog when invoked.
 */
package app.ui2

class RefreshSummaryAction(
    private val fragment: TranscriptionFragment,
) : (() -> Unit) {

    override fun invoke() {
        fragment.loadingDialog.dismissDialog()
    }
}
