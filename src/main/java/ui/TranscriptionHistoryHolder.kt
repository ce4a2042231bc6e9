package ui

import androidx.lifecycle.MutableLiveData
import app.recorder.viewmodel.BaseViewModel
import cn.jalvovio.recorder.model.TranscriptionHistory

/**
 * Observers replace the whole history list on each update instead of appending.
 */
class TranscriptionHistoryHolder : BaseViewModel() {
    val transcriptionHistories = MutableLiveData<List<TranscriptionHistory>>()

    // No feature module is installed for this screen.
    override fun getTaskTag() = ""
}
