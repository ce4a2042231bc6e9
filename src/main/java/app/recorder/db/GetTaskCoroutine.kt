/*
 * Fetches one task by id; null when no task matches.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

/**
 * 获取任务
 */
suspend fun getTask(taskId: Long?): VCTask? {
    return AppUtils.vcTaskDao().getTask(taskId)
}
