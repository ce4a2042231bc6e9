/*
 * Marks loading complete on the owner's load-more helper, ignoring the Boolean; a null request or
 * helper skips it.
 */
package app.base

import androidx.viewbinding.ViewBinding
import app.list.ItemAdapter

class CompleteOnResultAction(private val owner: BaseListActivity<Any, ItemAdapter<Any>, ViewBinding>) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        owner.host().request?.loadMoreHelper()?.loadComplete()
    }
}
