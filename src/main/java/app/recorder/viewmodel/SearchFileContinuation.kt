package app.recorder.viewmodel

import app.recorder.db.RecordTextDaoHelper
import app.recorder.db.recordsByIdListLoader
import app.recorder.db.SearchRecordCoroutine
import app.logging.Logger2
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ## searchFile - 搜索协程
 *
 * ### 功能描述
 * 根据关键词和文件夹 ID，从数据库中搜索匹配的录音记录，
 * 并将搜索命中的文本片段合并到对应录音的 speechText 字段中。
 *
 * ### 参数说明
 * @param key 搜索关键词
 * @param dirId 文件夹 ID，文本命中的录音只保留所属文件夹与之相同的
 * @param viewModel RecordListViewModel 实例，用于写入 records LiveData
 *
 * ### 业务流程
 * 1. 在 IO 线程中通过 `SearchRecordCoroutine` 搜索录音记录
 * 2. 从语音识别文本中搜索匹配片段
 * 3. 对搜索命中的文本按录音 ID 去重，然后在 IO 线程中批量查询对应的录音
 * 4. 过滤出当前文件夹下的录音
 * 5. 将搜索命中的文本片段匹配到对应的录音记录上（`speechText = hits`）
 * 6. 将两部分录音合并
 * 7. 通过 postValue 更新 ViewModel 的 records LiveData
 */
suspend fun searchFile(key:String, dirId:String?, viewModel:RecordListViewModel) {
    val files = withContext(Dispatchers.IO) {
        SearchRecordCoroutine(key, dirId)
    }.toMutableList()

    // 在语音识别文本表中根据关键词查询RecordText
    val recordTexts = RecordTextDaoHelper.searchTextCoroutine(key).toMutableList()

    Logger2.log("搜索找到的recordTexts:$recordTexts")

    // 将匹配到的文本片段合并到录音记录中
    attachMatchedTexts(key, recordTexts, files)

    // 获取去重后的录音ID列表
    val recordIds = mutableListOf<Long>()
    for(recordText in recordTexts){
        if(!recordIds.contains(recordText.recordId)){
            recordIds.add(recordText.recordId)
        }
    }

    //所有recordIds => String
    val ids = recordIds.map { it.toString() }
    val recordsByTexts = withContext(Dispatchers.IO) {
        recordsByIdListLoader(ids)
    }

    // 过滤出当前文件夹下的录音，并合并搜索到的文本
    val filtered = ArrayList<Record>()
    for(r in recordsByTexts){
        // A null or non-numeric dirId becomes null here, so only records whose dirId equals null
        // pass.
        if (r.dirId==dirId?.toLongOrNull()){
            filtered.add(r)
        }
    }
    // Second pass attaches hits to the text-matched records, which go after the records from
    // files.
    attachMatchedTexts(key, recordTexts, filtered)
    files.addAll(filtered)

    Logger2.log("records:$files")

    // 更新ViewModel中的LiveData
    viewModel.records.postValue(files)
}

/**
 * 将匹配到的文本片段合并到录音记录中，已合并的文本从列表中移除
 *
 * @param key 搜索关键词
 * @param recordTexts 匹配到的文本片段列表
 * @param records 要合并的录音记录列表
 */
private fun attachMatchedTexts(
    key: String,
    recordTexts: MutableList<RecordText>,
    records: List<Record>
) {
    for (record in records) {
        val hits = recordTexts.filter { it.recordId == record.id }
        if (hits.isNotEmpty()) {
            // Texts matched here are removed before recordIds is built, so records already in
            // files are not loaded again or given their hits twice.
            recordTexts.removeAll(hits)
            record.speechText = hits.mapNotNull { hit ->
                val start = hit.content.indexOf(key)
                // Each hit keeps the text from the first match to the end, e.g. "hello world" with
                // key "wo" gives "world"; texts without the key are dropped.
                if (start == -1) null else hit.content.substring(start, hit.content.length)
            }
        }
    }
}
