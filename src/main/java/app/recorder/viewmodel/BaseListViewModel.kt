/*
 * Abstract base for view models that publish a list through LiveData.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseListViewModel<T> : ViewModel() {
    val liveData = MutableLiveData<List<T>>()
    abstract fun load(value: String)
    abstract fun refresh()
}
