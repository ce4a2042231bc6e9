package app.recorder.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/*
 * Members the cut screen (AudioCutActivity) and the effect screen (AudioEffectActivity) call on
 * their view models, written from those callers.
 */

/** The cut screen's name for recordLiveData; only found records are ever put in it. */
@Suppress("UNCHECKED_CAST")
val RecordViewModel.currentRecord: MutableLiveData<Record>
    get() = recordLiveData as MutableLiveData<Record>

/** Loads the record stored under this file path; a path with no record leaves the value unset. */
fun RecordViewModel.loadRecord(path: String?) {
    viewModelScope.launch {
        val record = withContext(Dispatchers.IO) {
            app.recorder.db.findRecord(path) // getRecordByPath looks the path up
        }
        if (record != null) recordLiveData.value = record
    }
}

/** Cuts [startTime, endTime] (ms) of the record into outFile in this view model's scope. */
fun StateHolder.cutAudio(
    record: Record, startTime: Long, endTime: Long, outFile: File, activity: Activity,
    onProgress: (Int) -> Unit, onComplete: () -> Unit
) {
    val holder = this
    viewModelScope.launch {
        cutAudio(record, endTime, startTime, outFile, holder, activity, onProgress, onComplete)
    }
}
