package app.recorder.db

import app.billing.AppUtils

suspend fun updateText(textId: Long?, recordId: Long, content: String) {
    val dao = AppUtils.getPlaybackDao()
    // Argument order is content, recordId, textId; textId may be null.
    dao.add(content, recordId, textId)
}
