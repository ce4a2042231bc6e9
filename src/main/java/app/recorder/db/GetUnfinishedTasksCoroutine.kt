package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

/**
 * 获取未完成的任务
 */
suspend fun getUnfinishedTasks(pageIndex: Int, pageSize: Int): List<VCTask?> {
    // Always asks for STATE_TYPE_PROCESSED; the paging values are passed through unchanged.
    return AppUtils.getSettingsDao().getTasksByState(VCTask.STATE_TYPE_PROCESSED, pageIndex, pageSize)
}
