/*
 * Fetches one page of tasks for the given ids off the main thread, then hands the result to the
 * view model.
 */
package app.recorder.viewmodel

import app.recorder.db.getTasksByStateAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getTasks(ids: ArrayList<Int>, viewModel: VCTaskListViewModel) {
    val invoke = withContext(Dispatchers.IO) {
        getTasksByStateAsync(
            ids,
            viewModel.page,
            viewModel.pageSize
        )
    }
    // LiveData values set directly must be set on the main thread.
    withContext(Dispatchers.Main) {
        viewModel.tasks.value = invoke
        viewModel.loading.value = false
    }
}
