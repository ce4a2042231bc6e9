package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import app.recorder.viewmodel.BaseViewModel
import cn.jalvovio.recorder.model.UninstallReason

class UninstallReasonViewModel : BaseViewModel() {
    /**
     * Null until a list is posted; entries in it may also be null.
     */
    val reasons = MutableLiveData<List<UninstallReason?>?>()
}
