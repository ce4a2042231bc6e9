package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.jalvovio.recorder.model.ToneCategory
import cn.jalvovio.recorder.model.ToneChild

/**
 * Keeps tone categories and tone children as separate observable lists.
 */
class ToneViewModel : VCTaskListViewModel() {
    val categories = MutableLiveData<List<ToneCategory>>()
    val children = MutableLiveData<List<ToneChild>>()
}
