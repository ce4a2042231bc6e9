package app.recorder.viewmodel

/**
 * Sets deals with value, so it must be invoked on the main thread.
 */
class TaskListUpdater(private val viewModel: TranscriptionViewModel) : (List<Task>) -> Unit {
    override fun invoke(tasks: List<Task>) {
        viewModel.deals.value = tasks
    }
}
