/*
 * Runs the callback on the main dispatcher if no worker with the given id exists; otherwise shows
 * a processing toast there instead.
 */
package app.recorder.viewmodel

import app.billing.AppUtils.showToastResource
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.worker.AiToolsWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ModelDownloadViewModel.checkAiToolsWorkerExist(workerId: Long, callback: () -> Unit) {
    if (AiToolsWorker.checkWorkerExist(workerId)) {
        withContext(Dispatchers.Main) {
            showToastResource(R.string.processing)
        }
    } else {
        withContext(Dispatchers.Main) {
            callback()
        }
    }
}
