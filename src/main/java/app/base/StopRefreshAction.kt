/*
 * Turns off the owner's refresh indicator whenever invoked, whatever Boolean argument it receives.
 */
package app.base

import androidx.viewbinding.ViewBinding
import app.list.ItemAdapter

class StopRefreshAction(private val owner: BaseListActivity<Any, ItemAdapter<Any>, ViewBinding>) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        owner.mRefreshLayout.isRefreshing = false
    }
}
