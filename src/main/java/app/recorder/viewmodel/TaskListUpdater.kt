/*
 * Callback that replaces the view model's deals with each TranscriptionDeal list it receives.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.TranscriptionDeal

class TaskListUpdater(private val viewModel: TranscriptionViewModel) : (List<TranscriptionDeal>) -> Unit {
    override fun invoke(tasks: List<TranscriptionDeal>) {
        viewModel.deals.value = tasks
    }
}
