/*
 * Callback that publishes a loaded list of uninstall reasons to the view model's reasons LiveData,
 * so it must be invoked on the main thread.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.UninstallReason

class DirsUpdater(private val viewModel: UninstallReasonViewModel) : (List<UninstallReason>) -> Unit {
    override fun invoke(resultList: List<UninstallReason>) {
        viewModel.reasons.value = resultList
    }
}
