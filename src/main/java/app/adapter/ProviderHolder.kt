package app.adapter

import loadmore.EmptyLoadHandler

/**
 * One shared EmptyLoadHandler; every LoadMoreHelper's loadMoreView points at this same instance.
 */
object ProviderHolder {

    val INSTANCE = EmptyLoadHandler()

}
