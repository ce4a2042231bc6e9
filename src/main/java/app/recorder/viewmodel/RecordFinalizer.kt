package app.recorder.viewmodel

import app.recorder.db.updateRecordsAction
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Callback of MainViewModel.findNotCompleted: a record left incomplete (the app stopped while it
 * was recording) is closed here. Its size is taken from the file on disk, it is marked complete
 * and saved, and its folder's list is refreshed. A missing or complete record is left alone.
 */
object RecordFinalizer : (Record?) -> Unit {
    override fun invoke(record: Record?) {
        if (record == null || record.isComplete) return
        GlobalScope.launch(Dispatchers.IO) {
            val file = File(record.path)
            if (file.exists()) {
                record.size = file.length()
            }
            record.isComplete = true
            updateRecordsAction(arrayOf(record))
            LiveEventBus.get(StringEvent::class.java).post(StringEvent(record.dirId?.toString()))
        }
    }
}
