package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base of the list screens: BaseActivity's binding, view model and hooks, plus list hooks that run
 * once the views are set up: item listeners, pull-to-refresh, then paging.
 *
 * @param A the list's adapter, which the subclass creates and hands to its RecyclerView.
 */
abstract class BaseListActivity<VM : ViewModel, A : RecyclerView.Adapter<*>, B : ViewBinding> :
    BaseActivity<B, VM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        setupListeners()
        setupSwipeRefresh()
        setupPaging()
    }

    /** Item click and child click listeners of the list. */
    open fun setupListeners() = Unit

    /** Pull-to-refresh, where the screen has it. */
    open fun setupSwipeRefresh() = Unit

    /** Loading of further pages, where the screen has it. */
    open fun setupPaging() = Unit
}
