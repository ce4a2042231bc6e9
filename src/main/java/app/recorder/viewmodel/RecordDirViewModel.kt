package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.RecordDir

/**
 * Both values stay null until a screen sets the first selection.
 */
class RecordDirViewModel : ViewModel() {
    val selectedDir = MutableLiveData<RecordDir>()
    val selectedDuration = MutableLiveData<Long>()
}
