/*
 * Saves changed VCTask rows through the task DAO's updateTasks call.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

public suspend fun updateTasksAction(vararg items: VCTask) {
  AppUtils.vcTaskDao().updateTasks(*items)
}
