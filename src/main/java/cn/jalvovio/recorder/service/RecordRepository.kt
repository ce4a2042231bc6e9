package cn.jalvovio.recorder.service

import app.billing.AppUtils
import app.recorder.db.AddRecordCoroutine
import app.recorder.db.updateTasksAction
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.VCTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The database calls of VoiceChangerService, over the functions of app/recorder/db.
 */
object RecordRepository {
    /** The oldest queued voice-changer task, or null when the queue is empty. */
    suspend fun getNextTask(): VCTask? = withContext(Dispatchers.IO) {
        AppUtils.vcTaskDao().getTasksByPage(0, 1, VCTask.STATE_TYPE_QUEUING).firstOrNull()
    }

    suspend fun updateTasks(task: VCTask) = updateTasksAction(task)

    suspend fun getTask(taskId: Long?): VCTask? = app.recorder.db.getTask(taskId)

    suspend fun addRecord(template: Record?, file: File, dirId: Long?): Record = AddRecordCoroutine(template, file, dirId)
}
