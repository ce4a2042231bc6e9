/*
 * Inserts a record and writes the returned row id onto it.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.Record

/**
 * 添加一条录音
 */
suspend fun addRecord(record: Record) {
    val d = AppUtils.getWaveDao().insertRecord(record)
    record.id = d
}
