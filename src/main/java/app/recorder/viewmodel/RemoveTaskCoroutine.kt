package app.recorder.viewmodel

import app.recorder.db.deleteTask
import cn.jalvovio.recorder.model.VCTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes a single VC task by its ID, then runs [onDone] on the main thread.
 */
suspend fun removeTask(task: VCTask, onDone: () -> Unit) {
    val taskId = task.taskId
    // The delete on IO completes before onDone is switched to Main.
    withContext(Dispatchers.IO) { deleteTask(taskId) }
    withContext(Dispatchers.Main) {
        onDone()
    }
}
