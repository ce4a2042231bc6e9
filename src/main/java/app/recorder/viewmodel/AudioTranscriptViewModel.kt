package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.jalvovio.recorder.model.RecordDir

/**
 * Holds directory state for observers; each LiveData has no value until something sets it.
 */
class AudioTranscriptViewModel : BaseViewModel() {

    val recordDir = MutableLiveData<RecordDir>()

    val recordDirs = MutableLiveData<List<RecordDir>>()

    /** [recordDir] and [recordDirs] under the names the Java listeners read as fields. */
    @JvmField
    val selectedDir = recordDir

    @JvmField
    val dirs = recordDirs

    override fun getTaskTag(): String {
        return "libvoicechanger"
    }

    val transcription = MutableLiveData<String>()

    val status = MutableLiveData<Int>()

    val loading = MutableLiveData<Boolean>()
}

/** The name DownloadModelsAction and GetAllDirsCoroutine use for the same view model. */
typealias CreateVCTaskViewModel = AudioTranscriptViewModel
