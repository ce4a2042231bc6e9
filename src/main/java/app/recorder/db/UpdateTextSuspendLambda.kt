package app.recorder.db

import app.billing.AppUtils

suspend fun updateText(recordId: Long?, mills: Long, content: String) {
    val dao = AppUtils.getPlaybackDao()
    // Argument order is content, mills, recordId; recordId may be null.
    dao.updateContent(content, mills, recordId)
}
