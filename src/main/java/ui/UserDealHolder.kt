package ui

import androidx.lifecycle.MutableLiveData
import app.recorder.viewmodel.BaseViewModel
import cn.jalvovio.recorder.model.UserDeal

/**
 * Observers replace the whole deal list on each update instead of appending.
 */
class UserDealHolder : BaseViewModel() {
    val userDeals = MutableLiveData<List<UserDeal>>()

    // No feature module is installed for this screen.
    override fun getTaskTag() = ""
}
