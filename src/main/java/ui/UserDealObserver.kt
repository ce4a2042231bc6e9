/*
 * Callable that publishes each received UserDeal list to the holder's LiveData, on the main thread
 * only.
 */
package ui

import cn.jalvovio.recorder.model.UserDeal

class UserDealObserver(
    private val holder: UserDealHolder
) : (List<UserDeal>) -> Unit {
    override fun invoke(array: List<UserDeal>) {
        //通知界面
        holder.userDeals.value = array
    }
}
