/*
 * Loads every record directory off the main thread and publishes the directories to
 * CreateVCTaskViewModel.recordDirs. The second overload wraps this call as a coroutine body for
 * launch.
 */
package app.recorder.viewmodel

import app.recorder.db.RecordDirGetAllSuspend
import cn.jalvovio.recorder.model.RecordDirWithRecordCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// extracted coroutine
internal suspend fun getAllDirs(viewModel: CreateVCTaskViewModel) {
    // The database read runs on the IO dispatcher, and the record counts are dropped when mapping.
    val dirsWithCount: List<RecordDirWithRecordCount> = withContext(Dispatchers.IO) {
        RecordDirGetAllSuspend()
    }
    // LiveData.value may only be set on the main thread, hence the switch back.
    withContext(Dispatchers.Main) {
        viewModel.recordDirs.value = dirsWithCount.map { it.recordDir }
    }
}

/** getAllDirs as a coroutine body for launch(block = ...); the second argument is unused. */
internal fun getAllDirs(viewModel: CreateVCTaskViewModel, unused: Any?): suspend CoroutineScope.() -> Unit =
    { getAllDirs(viewModel) }
