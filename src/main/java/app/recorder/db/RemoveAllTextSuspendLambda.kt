package app.recorder.db

import app.billing.AppUtils

suspend fun removeAllText(recordId: Long) {
    // No dispatcher switch here; the caller decides which thread runs this.
    AppUtils.getRecordDao().deleteById(recordId)
}
