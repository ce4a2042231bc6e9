/*
 * Shows one purchase: its title, pay time, total allowance formatted by TimeFormatter, and a bar
 * of used time against total time.
 */
package app.recorder.adapter

import app.billing.TimeFormatter
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.jalvovio.recorder.model.UserDeal
import android.widget.ProgressBar as NumberProgressBar
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat

class UserDealAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_user_deal) {
  override fun convert(holder: BaseViewHolder, item: Any?) {
    holder.setText(R.id.title, (item as UserDeal).dealTitle)
      .setText(R.id.deal_pay_time, context.getString(R.string.formatPayTime, SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.buyTime)))
      .setText(R.id.deal_usage_desc, context.getString(R.string.formatUsage, TimeFormatter.format(item.totalMills, false)))
    holder.getView<NumberProgressBar>(R.id.pb).apply {
      // The bar counts whole seconds, e.g. totalMills 90500 gives max 90 and usedMills 30999 gives
      // progress 30.
      max = (item.totalMills / 1000L).toInt()
      progress = (item.usedMills / 1000L).toInt()
    }
  }
}
