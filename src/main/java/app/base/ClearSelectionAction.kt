/*
 * Clears the selection on the owner's load-more helper; a null request or helper skips it.
 */
package app.base

import androidx.viewbinding.ViewBinding
import app.list.ItemAdapter

class ClearSelectionAction(private val owner: BaseListActivity<Any, ItemAdapter<Any>, ViewBinding>) :
    (Void) -> Unit {
    override fun invoke(p1: Void) {
        owner.host().request?.loadMoreHelper()?.clearSelection()
    }
}
