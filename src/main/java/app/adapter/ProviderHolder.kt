package app.adapter

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView

/**
 * One shared SimpleLoadMoreView; every LoadMoreHelper's loadMoreView points at this same instance.
 */
object ProviderHolder {

    val INSTANCE = SimpleLoadMoreView()

}
