package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

suspend fun UnfinishedTaskCountCoroutine(): Int {
    // This counts tasks whose state is not STATE_TYPE_PROCESSED.
    return AppUtils.vcTaskDao().countByState(VCTask.STATE_TYPE_PROCESSED)
}
