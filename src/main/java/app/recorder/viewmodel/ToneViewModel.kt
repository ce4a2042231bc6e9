/*
 * Exposes tone categories and their children as LiveData for observers. It also starts test-audio
 * downloads as coroutines tied to this view model's scope.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import cn.jalvovio.recorder.model.ToneCategory
import cn.jalvovio.recorder.model.ToneChild

class ToneViewModel : VCTaskListViewModel() {
    val categories = MutableLiveData<List<ToneCategory>>()
    val children = MutableLiveData<List<ToneChild>>()

    /** Downloads child's test audio into file (DownloadTestAudioJob), then runs onComplete. */
    fun downloadTestAudio(child: ToneChild, file: File, onComplete: () -> Unit) {
        // The download job runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) { DownloadTestAudioJob(child, file, onComplete).run() }
    }
}
