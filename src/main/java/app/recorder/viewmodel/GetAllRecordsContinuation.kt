package app.recorder.viewmodel

import app.billing.AppSettings
import app.recorder.db.getAllRecords
import app.logging.Logger2
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ## getAllRecords - 获取全部录音协程
 *
 * ### 功能描述
 * 根据当前排序模式和关键词，从数据库中加载录音记录。
 *
 * ### 参数说明
 * @param key 关键词
 * @param viewModel RecordListViewModel 实例，用于写入 records LiveData
 *
 * ### 业务流程
 * 1. 获取当前排序类型（从 AppSettings）
 * 2. 在 IO 线程中通过 `getAllRecords` 根据排序类型加载录音
 * 3. 通过 postValue 更新 ViewModel 的 records LiveData
 */
suspend fun getAllRecords(key: String?, viewModel: RecordListViewModel) {
    val records = ArrayList<Record>()
    // The sort type is read once before the IO switch, so the whole load uses a single order.
    val sortType = AppSettings.fileSortType
    val loaded = withContext(Dispatchers.IO) {
        getAllRecords(sortType, key)
    }
    records.addAll(loaded)
    // postValue works off the Main thread; posts that arrive close together collapse, so only the
    // latest list may be delivered.
    viewModel.records.postValue(records)
    Logger2.log("list.size:${records.size}")
}
