/*
 * View model holding the uninstall reasons; both the list and its entries may be null.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.UninstallReason

class UninstallReasonViewModel : ViewModel() {
    val reasons = MutableLiveData<List<UninstallReason?>?>()
}
