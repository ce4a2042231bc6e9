/*
 * loadTrash runs getTrash on the IO dispatcher in viewModelScope, handing it this view model; the
 * job is cancelled when the view model is cleared.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The trashed records, filled by getTrash. */
class TrashViewModel : ViewModel() {
    val trashRecords = MutableLiveData<List<Record?>>()

    fun loadTrash() {
        viewModelScope.launch(Dispatchers.IO) { getTrash(this@TrashViewModel) }
    }
}
