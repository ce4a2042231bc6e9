/*
 * Loads a record's transcript entries on the IO dispatcher and exposes them as a mutable LiveData
 * list, which starts out empty.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.logging.Logger2
import app.recorder.db.getRecordTextList
import cn.jalvovio.recorder.model.RecordText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class TranscriptViewModel : BaseViewModel() {
    override fun getTaskTag() = "libsherpa"



    fun loadTranscripts(recordId: Long) {
        // LiveData.value may only be set on the main thread, so getRecordTextList must invoke this
        // callback there.
        val resultCallback: (List<RecordText>) -> Unit = { transcript ->
            Logger2.log("数据是:${transcript.size}")
            transcripts.value = transcript.toMutableList()
        }
        viewModelScope.launch(Dispatchers.IO) { getRecordTextList(recordId, resultCallback) }
    }

    /**
     * Starting with an empty list means observers see a non-null value before any load finishes.
     */
    val transcripts = MutableLiveData<MutableList<RecordText>>(mutableListOf())
}
