/*
 * Shows a Pair as two text lines, first as title and second as detail. Each half must be a
 * CharSequence or null, or the cast fails.
 */
package app.recorder.adapter

import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TextPairAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_text_pair) {
  override fun convert(holder: BaseViewHolder, item: Any?) {
    item as Pair<*, *>
    holder.setText(R.id.pair_title, item.first as CharSequence?)
    holder.setText(R.id.pair_detail, item.second as CharSequence?)
  }
}
