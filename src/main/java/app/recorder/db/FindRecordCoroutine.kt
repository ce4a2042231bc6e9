/*
 * Looks up a record through getRecordByPath using the given name; may return null.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.Record

/**
 * 搜索录音
 */
suspend fun findRecord(recordName: String?): Record? {
    return AppUtils.getWaveDao().getRecordByPath(recordName)
}
