package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

public suspend fun updateTasksAction(items: Array<out VCTask>) {
  // Updates go through the insert call, so existing rows follow its conflict rule.
  AppUtils.getSettingsDao().insertTasks(*items)
}
