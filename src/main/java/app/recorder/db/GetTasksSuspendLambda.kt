/*
 * Fetches the tasks whose ids are in the given array.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.VCTask

suspend fun getTasks(longs: LongArray): ArrayList<VCTask> {
    val dao = AppUtils.vcTaskDao()
    return dao.getTasks(longs)
}
