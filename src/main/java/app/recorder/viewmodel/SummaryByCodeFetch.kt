/*
 * Reads the summary stored for a record id and code on the IO dispatcher, then posts its content
 * to the view model's statusMessage on the main thread.
 */
package app.recorder.viewmodel

import app.logging.Logger2
import app.recorder.db.RecordTextDaoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取指定code的摘要
 *
 * @param code 代码
 * @param id 记录ID
 */
suspend fun getSummaryByCode(id: Long, code: String, viewModel: ModelDownloadViewModel) {
    val summary = withContext(Dispatchers.IO) {
        RecordTextDaoHelper.getSummaryByCode(id, code)
    }
    Logger2.log("summary:$summary,code:$code")
    withContext(Dispatchers.Main) {
        // A missing summary posts null.
        viewModel.statusMessage.value = summary?.content
    }
}
