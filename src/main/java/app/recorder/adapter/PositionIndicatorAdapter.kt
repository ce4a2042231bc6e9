/*
 * Shows each item as an icon drawable resource id and marks only the row whose layout position
 * equals selectedPosition; changing selectedPosition does not rebind any rows by itself.
 */
package app.recorder.adapter

import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 位置指示器适配器
 */
class PositionIndicatorAdapter : BaseQuickAdapter<Int, BaseViewHolder>(
    R.layout.item_page_indicator
) {

    //当前选中的位置
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: Int) {
        val iconInt = item
        holder.setImageResource(R.id.iconView, iconInt).setGone(
            R.id.selectedImageView,
            holder.layoutPosition != selectedPosition
        )
    }
}
