/*
 * Holds observable tone sessions and categories, a loading flag that starts false and a status
 * flag with no initial value.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.ToneCategory
import cn.jalvovio.recorder.model.ToneSession

class ToneViewModel2 : ViewModel() {

    val sessions = MutableLiveData<List<ToneSession>>()

    val loading = MutableLiveData(false)

    val categories = MutableLiveData<List<ToneCategory>>()

    @JvmField
    val status = MutableLiveData<Boolean>()

}
