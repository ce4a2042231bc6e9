package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

/**
 * 获取未完成的任务
 */
suspend fun getUnfinishedTasks(pageIndex: Int, pageSize: Int): List<VCTask?> {
    // Asks for tasks whose state is not STATE_TYPE_PROCESSED; the paging values are passed through unchanged.
    return AppUtils.vcTaskDao().getTasksByPage(VCTask.STATE_TYPE_PROCESSED, pageIndex, pageSize)
}
