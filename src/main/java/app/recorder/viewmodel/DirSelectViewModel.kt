/*
 * Holds the record directory the user picked, for observers to watch.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.RecordDir

class DirSelectViewModel : ViewModel() {
    val selectedDir = MutableLiveData<RecordDir>()
}
