/*
 * Returns whatever the wave DAO's getAllRecords query yields, unfiltered.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.Record

/**
 * 回收站
 */
suspend fun getTrashRecords(): ArrayList<Record> {
    return AppUtils.getWaveDao().getAllRecords()
}
