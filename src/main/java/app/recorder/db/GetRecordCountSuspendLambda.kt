/*
 * Returns the total row count from the wave DAO's getCount.
 */
package app.recorder.db

import app.billing.AppUtils

suspend fun getRecordCount(): Int {
    return AppUtils.getWaveDao().getCount()
}
