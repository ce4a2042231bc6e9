/*
 * Base screen for a searchable list whose contents come from a list view model. Opening the search
 * box empties the list. Each change of the query text goes through filterItems to the view model's
 * load. Every list the view model's liveData emits is pushed into the adapter. Subclasses build
 * the adapter in createAdapter. setupViews has to run before the menu or data callbacks, because
 * they read the lateinit adapter.
 */
package app.listeners

import android.app.SearchManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.base.BaseActivity
import app.billing.dpToPx
import app.billing.observeLiveData
import app.recorder.ui2.MultiCallback
import app.recorder.viewmodel.BaseListViewModel
import app.ui.binding.ListToolbarBinding
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import app.logging.Logger2
import ui.CenteredTextView

abstract class SearchListFragment<A : BaseQuickAdapter<*, BaseViewHolder>, V : BaseListViewModel<*>> :
    BaseActivity<ListToolbarBinding, V>() {

    /**
     * Assigned in setupViews; reading it before then throws, because it is lateinit.
     */
    lateinit var adapter: A

    /**
     * Created on first use in setupViews; the adapter shows it whenever its list has no items.
     */
    private val emptyView: CenteredTextView by lazy {
        CenteredTextView(this).apply {
            setText(R.string.empty_search)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val searchManager =
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem = menu.findItem(R.id.search)
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Emptying the data when search opens leaves only the empty view until the first
                // text change loads results.
                adapter.data.clear()
                adapter.notifyDataSetChanged()

                Logger2.log("onMenuItemActionExpand")
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                return true
            }

        })
        val searchView = searchItem.actionView as SearchView

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A load runs on every keystroke; returning true marks the change as handled.
            override fun onQueryTextChange(newText: String): Boolean {
                filterItems(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting does nothing more, since results already follow each text change.
                return true
            }

        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun createBinding(): ListToolbarBinding {
        return ListToolbarBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        viewModel.refresh()
    }

    override fun setupViews() {
        adapter = createAdapter()
        binding.recyclerView.apply {
            // Adds the divider only when the list has no decoration yet, so calling setupViews
            // again does not stack dividers.
            if (itemDecorationCount <= 0) {
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    GradientDrawable().apply {
                        setSize(0, dpToPx(10).toInt())
                    }
                    ContextCompat.getDrawable(context, R.drawable.divider)
                        ?.let { drawable -> setDrawable(drawable) }
                })
            }
        }

        binding.recyclerView.apply {
            // The qualified this is needed because inside apply the bare name adapter would mean
            // the RecyclerView's own property.
            adapter = this@SearchListFragment.adapter
            this@SearchListFragment.adapter.setOnItemClickListener(MultiCallback(this@SearchListFragment, 3, this@SearchListFragment.adapter))
        }
        adapter.setEmptyView(emptyView)
    }

    // notice: null is not allowed
    open fun filterItems(keyword: String) {
        // The text goes to the view model unchanged, including an empty string once the box is
        // cleared.
        viewModel.load(keyword)
    }

    override fun observeData() {
        // Casting to an Any? item type lets setList take the view model's list whatever item type
        // the adapter declares; it is copied because setList takes a mutable list.
        viewModel.liveData.observeLiveData(this) {
            (adapter as BaseQuickAdapter<Any?, BaseViewHolder>).setList(it.toMutableList())
        }
    }


    abstract fun renderItem(item: Any)

    /**
     * Called by setupViews to build the adapter it stores and attaches.
     */
    abstract fun createAdapter(): A

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
