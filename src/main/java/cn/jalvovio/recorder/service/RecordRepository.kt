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
    /**
     * The first unfinished voice-changer task (page 1 of one row of tasks whose state is not
     * processed, as getUnfinishedTasks asks), or null when none is left.
     */
    suspend fun getNextTask(): VCTask? = withContext(Dispatchers.IO) {
        AppUtils.vcTaskDao().getTasksByPage(VCTask.STATE_TYPE_PROCESSED, 1, 1).firstOrNull()
    }

    suspend fun updateTasks(task: VCTask) = updateTasksAction(task)

    suspend fun getTask(taskId: Long?): VCTask? = app.recorder.db.getTask(taskId)

    suspend fun addRecord(template: Record?, file: File, dirId: Long?): Record = AddRecordCoroutine(template, file, dirId)
}
