package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.Record

/**
 * Looks the id up through getRecordById; the result may be null.
 */
suspend fun getRecordById(recordId: String): Record? {
    return AppUtils.getWaveDao().getRecordById(recordId)
}
