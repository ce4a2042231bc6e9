/*
 * Saves records on the IO dispatcher, then runs the optional block in the caller's context once
 * the save has finished.
 */
package app.recorder.db

import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun updateRecordsWrapper(items: Array<out Record>, block: (() -> Unit)?) {
  withContext(Dispatchers.IO) { updateRecordsAction(items) }
  block?.invoke()
}

public suspend fun updateRecordsWrapper(item: Record, block: (() -> Unit)?) {
  updateRecordsWrapper(arrayOf(item), block)
}
