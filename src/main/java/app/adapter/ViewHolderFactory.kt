package app.adapter

import quickadapter.GetRequest

interface ViewHolderFactory {

    /**
     * Builds a LoadMoreHelper bound to the given adapter, whatever its type arguments are.
     */
    fun createViewHolder(adapter: GetRequest<*, *>): LoadMoreHelper
}
