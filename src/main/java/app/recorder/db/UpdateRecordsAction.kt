package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.Record

public suspend fun updateRecordsAction(items: Array<out Record>) {
  AppUtils.getWaveDao().updateRecords(*items)
}

/**
 * Both overloads take a Record array on the JVM, so this one needs a different name.
 */
@JvmName("updateRecordsVararg")
public suspend fun updateRecordsAction(vararg items: Record) {
  updateRecordsAction(items)
}
