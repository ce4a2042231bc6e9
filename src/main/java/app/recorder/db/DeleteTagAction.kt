/*
 * Deletes one RecordTag through the export DAO, suspending until the DAO call returns.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordTag

public suspend fun deleteTagAction(item: RecordTag) {
  AppUtils.getExportDao().delete(item)
}
