package app.recorder.viewmodel

import app.recorder.db.UnfinishedTaskCountCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the VC process status on the IO dispatcher and posts it to [VCTaskListViewModel].
 */
suspend fun checkVCProcess(viewModel: VCTaskListViewModel) {
    val status = viewModel.vcProcessStatus
    val count = withContext(Dispatchers.IO) { UnfinishedTaskCountCoroutine() }
    // postValue works from whatever thread this resumes on after the IO query.
    status.postValue(count)
}
