/*
 * Tracks the "load more" row at the end of a BaseQuickAdapter list and decides when to ask the
 * listener for more data. canLoadMore combines the listener, the enabled flag, the end and failed
 * state and whether the list has data, and setEnabled, loadMoreEnd and onScrolledToPosition all
 * check it first. Scroll positions go to onScrolledToPosition, which calls loadMore to set Loading
 * and run the listener.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The load-more row is counted as one position after the header, the data items and the footer.
 */
class LoadMoreHelper(val baseQuickAdapter: BaseQuickAdapter<*, *>) {

    var loadMoreListener: OnLoadMoreListener? = null

    @JvmField
    var enabled: Boolean = false

    var isFirstLoad: Boolean = true

    var loadState: LoadMoreStatus = LoadMoreStatus.Complete

    var loadFailed = false

    val loadMoreView: SimpleLoadMoreView = ProviderHolder.INSTANCE

    val enableScrollLoad: Boolean = true

    val autoLoad: Boolean = true

    val preloadCount: Int = 1

    /**
     * Does nothing unless loading is currently possible; otherwise it clears the failure flag and
     * redraws the row in the End state.
     */
    fun loadMoreEnd() {
        if (canLoadMore()) {
            loadFailed = false
            loadState = LoadMoreStatus.End
            baseQuickAdapter.notifyItemChanged(getLoadMorePosition())
        }
    }

    fun canLoadMore(): Boolean {
        // Loading is possible only with a listener, with enabled set, with data present, and
        // unless the state is End while loadFailed is also set.
        return (loadMoreListener != null) && enabled && !(loadState === LoadMoreStatus.End && loadFailed) && !baseQuickAdapter.data.isEmpty()
    }

    fun loadMore() {
        loadState = LoadMoreStatus.Loading

        val recyclerView = baseQuickAdapter.recyclerViewOrNull
        // When a RecyclerView is attached, the listener runs on a later pass of the main loop
        // instead of inside the current callback.
        val success = recyclerView?.post {
            loadMoreListener?.onLoadMore()
        }

        // A null result means no RecyclerView is attached, so the listener is called directly.
        if (success == null) {
            loadMoreListener?.onLoadMore()
        }
    }

    fun preloadIfNeeded() {
        if (autoLoad) {
            return
        }
        isFirstLoad = false
        val recyclerView: RecyclerView = baseQuickAdapter.recyclerViewOrNull ?: return
        val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager ?: return
        if (layoutManager is LinearLayoutManager) {
            recyclerView.postDelayed({
                val lastVisible: Int = layoutManager.findLastVisibleItemPosition()
                onScrolledToPosition(lastVisible)
            }, 50)
            return
        }
        if (layoutManager is StaggeredGridLayoutManager) {
            recyclerView.postDelayed({
                val lastPositions: IntArray = layoutManager.findLastCompletelyVisibleItemPositions(null)
                val lastVisible = lastPositions.max()
                onScrolledToPosition(lastVisible)
            }, 50)
        }
    }

    /**
     * With an empty view shown there is no load-more row. Example: a header, 10 items and a footer
     * give position 12.
     */
    fun getLoadMorePosition(): Int {
        if (baseQuickAdapter.hasEmptyView()) {
            return RecyclerView.NO_POSITION
        } else {
            var num = 0
            num += if (baseQuickAdapter.hasHeaderLayout()) 1 else 0
            num += baseQuickAdapter.data.size
            num += if (baseQuickAdapter.hasFooterLayout()) 1 else 0
            return num
        }
    }

    fun setEnabled(enabled: Boolean) {
        // The row is inserted or removed only when the possibility of loading actually changes, so
        // the adapter's item count stays consistent with notifications.
        val wasCanLoadMore: Boolean = canLoadMore()
        this.enabled = enabled
        val canLoadMoreNow: Boolean = canLoadMore()

        if (wasCanLoadMore) {
            if (!canLoadMoreNow) {
                baseQuickAdapter.notifyItemRemoved(getLoadMorePosition())
            }
        } else if (canLoadMoreNow) {
            // A newly shown row starts in Complete, so the next scroll can trigger a load.
            loadState = LoadMoreStatus.Complete
            baseQuickAdapter.notifyItemInserted(getLoadMorePosition())
        }
    }

    fun onScrolledToPosition(lastVisiblePosition: Int) {
        if (!enableScrollLoad) {
            return
        }

        if (!canLoadMore()) {
            return
        }
        // Example: with 20 items and a preloadCount of 1, loading starts only once position 19 or
        // later is visible.
        if (lastVisiblePosition < baseQuickAdapter.getItemCount() - preloadCount) {
            return
        }
        if (loadState != LoadMoreStatus.Complete) {
            return
        }
        if (loadState == LoadMoreStatus.Loading) {
            return
        }
        if (!isFirstLoad) {
            return
        }

        loadMore()
    }

}
