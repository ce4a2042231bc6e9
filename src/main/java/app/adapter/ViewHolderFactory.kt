/*
 * Builds a LoadMoreHelper for the given adapter.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter

interface ViewHolderFactory {

    fun createViewHolder(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper
}
