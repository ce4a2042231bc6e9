/*
 * Saves an edited record as a new record and announces it. addNewRecord runs the save inside
 * viewModelScope on IO. It then posts the directory id as a StringEvent and the saved result as a
 * RecordEvent on LiveEventBus. Last, it sends the calling activity back on the main thread.
 */
package app.recorder.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.recorder.db.AddRecordCoroutine
import event.RecordEvent
import event.StringEvent
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

open class RecordViewModel : ViewModel() {
    /**
     * Exposed as a plain field so Java callers can read it without a getter.
     */
    @JvmField
    val recordLiveData = MutableLiveData<Record?>()

    fun addNewRecord(activity: Activity, oldRecord: Record, outFile: File) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = withContext(Dispatchers.IO) {
                AddRecordCoroutine(oldRecord, outFile, null)
            }
            // The directory event is posted before the record event, and a null dirId posts a
            // StringEvent holding null.
            LiveEventBus.get(StringEvent::class.java).post(StringEvent(oldRecord.dirId?.toString()))
            LiveEventBus.get(RecordEvent::class.java).post(RecordEvent(result))
            // onBackPressed touches the activity's UI, so it must run on the main thread.
            withContext(Dispatchers.Main) { activity.onBackPressed() }
        }
    }
}

/** The name ExportViewModel, StateHolder and the save/cut jobs use for RecordViewModel. */
typealias NewRecordViewModel = RecordViewModel
