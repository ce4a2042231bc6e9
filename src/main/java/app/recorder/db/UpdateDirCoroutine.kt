package app.recorder.db

import cn.jalvovio.recorder.model.RecordDir
import app.billing.AppUtils

suspend fun UpdateDirCoroutine(vararg dir: RecordDir) {
    // All given dirs go to one update call.
    AppUtils.getProgressDao().update(*dir)
}
