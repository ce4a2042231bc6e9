/*
 * Companion helpers for reading and writing recognised text records, almost all through the
 * playback DAO. insertText and clearRecordTexts launch on GlobalScope with the IO dispatcher and
 * return at once, so their writes finish later. Most of the suspend helpers switch to IO and
 * finish their work before returning. The lookup for a record's texts goes through up to three
 * queries.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 识别文本
 */
class RecordTextDaoHelper {

    companion object {

        /**
         * text.id is assigned only after the background insert completes, so a caller reading it
         * right after this call may still see the previous value.
         */
        fun insertText(text: RecordText) {
            GlobalScope.launch(Dispatchers.IO) {
                val id = AppUtils.getPlaybackDao().insert(text)
                text.id = id
            }
        }

        suspend fun removeTextByCode(recordId: Long, code: String? = null) {
            withContext(Dispatchers.IO) {
                AppUtils.getPlaybackDao().updateText(recordId, code)
            }
        }

        suspend fun insert(vararg text: RecordText) {
            withContext(Dispatchers.IO) {
                AppUtils.getPlaybackDao().insertAll(*text)
            }
        }

        fun clearRecordTexts(recordId: Long) {
            GlobalScope.launch(Dispatchers.IO) {
                AppUtils.getPlaybackDao().deleteByRecord(recordId)
            }
        }

        /**
         * Example: with no code-less texts and stored codes "a" then "b", the texts for "a" are
         * returned; with no codes at all, the empty first result comes back.
         */
        suspend fun getRecordTextListAsPossible(recordId: Long): List<RecordText> {
            val texts =
                withContext(Dispatchers.IO) { getRecordTextListByCode(recordId) }
            if (texts.isNotEmpty()) {
                return texts
            }
            // Nothing without a code: fall back to the first code stored for the record
            val firstCode =
                withContext(Dispatchers.IO) { AllDistinctCodesSuspend(recordId) }.firstOrNull()
            if (firstCode != null) {
                return withContext(Dispatchers.IO) {
                    getRecordTextListByCode(recordId, firstCode)
                }
            }
            return texts
        }

        suspend fun allDistinctCodes(recordId: Long) = AllDistinctCodesSuspend(recordId)

        suspend fun allDistinctCodesBySource(recordId: Long) = allDistinctCodesQuery(recordId)

        suspend fun searchTextCoroutine(text: String) = SearchTextCoroutine(text)

        suspend fun getSummaryByCode(recordId: Long, code: String?) = SummaryByCodeCoroutine(recordId, code)

        suspend fun removeRecordTexts(recordId: Long) = clearRecordText(recordId)

    }
}
