/*
 * Lists a recording's tags and highlights the one whose time range contains the playback position.
 * highlightedIndex holds the highlighted data index, or -1 when nothing is highlighted, and
 * convert compares each row's index against it to choose the background and title colors. The
 * option button is hidden unless isDeletable is true, and it gets a MultiActionClickListener of
 * kind 0 for its tag.
 */
package app.recorder.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.billing.TimeFormatter
import app.context.AndroidUtils.resolveViewAttr
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordTag
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TagAdapter(private val isDeletable: Boolean) : BaseQuickAdapter<RecordTag, BaseViewHolder>(
    R.layout.item_tag
) {
    // 当前选中的索引
    private var highlightedIndex = -1

    var onTagDelete: ((RecordTag) -> Unit)? = null

    var onTagRename: ((RecordTag) -> Unit)? = null

    /**
     * 高亮指定时间点对应的标签
     * @param positionMillis 当前播放时间（毫秒）
     * @param force 是否忽略时间间隔限制立即刷新
     */
    fun highlightTagAtTime(positionMillis: Long, force: Boolean) {
        if (data.isEmpty()) return
        // Unless forced, the search runs only in the first 50 ms of each half second. For example,
        // position 1020 gives a remainder of 20 and proceeds, while 1300 gives 300 and is skipped.
        if (force || positionMillis % 500 < 50) {
            // 从后往前查找当前时间所在的标签
            val targetIndex = data.indexOfLast { value ->
                val nextValue = data.getOrNull(data.indexOf(value) - 1)
                if (nextValue != null) {
                    positionMillis < nextValue.timeMills && positionMillis >= value.timeMills
                } else {
                    positionMillis >= value.timeMills
                }
            }
            // Skipping an unchanged index avoids rebinding rows on every playback tick.
            if (highlightedIndex == targetIndex) return
            // Rebinds the previously highlighted row so that convert clears its color.
            if (highlightedIndex != -1) {
                notifyItemChanged(highlightedIndex)
            }
            highlightedIndex = targetIndex
            notifyItemChanged(highlightedIndex)
        }

    }

    override fun convert(holder: BaseViewHolder, item: RecordTag) {
        // The index is found by equality, so two equal tags are both compared at the first one's
        // index.
        val isHighlighted = highlightedIndex == data.indexOf(item)
        holder.setText(R.id.title_textView, item.name)
            // setGone(true) 隐藏，setGone(false) 显示
            .setGone(R.id.optionView, isDeletable.not())
            .setText(R.id.relative_time_textView, TimeFormatter.format(item.timeMills, true))
            .setBackgroundColor(
                R.id.contentView,
                if (isHighlighted) {
                    //上色
                    resolveViewAttr(holder.itemView, com.google.android.material.R.attr.colorPrimaryContainer)
                } else {
                    // Non-highlighted rows get a transparent background so that a recycled row
                    // drops any highlight color from earlier.
                    Color.TRANSPARENT
                }
            )
        val titleView = holder.getView<TextView>(R.id.title_textView)
        titleView.setTextColor(
            if (isHighlighted) {
                resolveViewAttr(titleView, android.R.attr.colorPrimary)
            } else {
                resolveViewAttr(titleView, android.R.attr.textColorPrimary)
            }
        )
        holder.getView<View>(R.id.optionView).setOnClickListener(
            MultiActionClickListener(
                this,
                0,
                item
            )
        )
    }

    /** Drops the tag's row; the tag popup's delete item (MultiCallback kind 1) calls it. */
    fun removeTag(tag: RecordTag) = remove(tag)

    /** [highlightTagAtTime] under the name MultiCallback's bookmark click (kind 2) uses. */
    fun setSelectedTime(positionMillis: Long, force: Boolean) = highlightTagAtTime(positionMillis, force)
}
