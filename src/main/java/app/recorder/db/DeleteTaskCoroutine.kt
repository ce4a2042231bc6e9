/*
 * Deletes the task with the given id through the task DAO.
 */
package app.recorder.db

import app.billing.AppUtils

/**
 * 删除任务
 */
suspend fun deleteTask(taskId: Long?) {
    AppUtils.vcTaskDao().deleteTask(taskId)
}
