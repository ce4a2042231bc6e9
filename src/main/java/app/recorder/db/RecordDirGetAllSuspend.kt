package app.recorder.db

import app.billing.AppUtils

suspend fun RecordDirGetAllSuspend(type: Int): List<RecordDir> {
    // Type 1 gives dirs with flag false, 2 with flag true, anything else all.
    return when (type) {
        1 -> AppUtils.getProgressDao().getByFlag(false)
        2 -> AppUtils.getProgressDao().getByFlag(true)
        else -> AppUtils.getProgressDao().getAll()
    }
}
