/*
 * Shows points history rows with load-more support. Positive amounts get a leading plus sign and
 * the colorIncome theme colour, while zero and negative amounts keep their plain form and take
 * colorExpense. The time is shown relative to now through DateUtils, and the title comes from the
 * item's formatTitle.
 */
package app.recorder.adapter

import android.text.format.DateUtils
import com.chad.library.adapter.base.module.LoadMoreModule
import app.context.AndroidUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.PointsHistory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PointsHistoryProvider : BaseQuickAdapter<PointsHistory, BaseViewHolder>(
    R.layout.item_points_history
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PointsHistory) {
        val isPositive = item.points > 0

        val attrResId = if (isPositive) {
            R.attr.colorIncome
        } else {
            R.attr.colorExpense
        }

        holder.setText(R.id.text, item.formatTitle())
            .setText(R.id.time, DateUtils.getRelativeTimeSpanString(item.date.time))
            .setText(R.id.points, if (isPositive) "+${item.points}" else item.points.toString())
            .setTextColor(R.id.points, AndroidUtils.resolveViewAttr(holder.getView(R.id.points), attrResId))
    }
}
