/*
 * Shows one transcription history entry: record name, duration formatted by TimeFormatter, and
 * creation time relative to now. Exactly one of the success and error marks is visible, chosen by
 * item.error.
 */
package app.recorder.adapter

import android.text.format.DateUtils
import app.billing.TimeFormatter
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.jalvovio.recorder.model.TranscriptionHistory
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TranscriptionHistoryAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_transcription_history) {
   override fun convert(holder: BaseViewHolder, item: Any?) {
      item as TranscriptionHistory
      // A null duration falls back to 0. A null createTime falls back to epoch time 0, shown
      // relative to now.
      holder.setText(R.id.title, item.recordName)
         .setText(R.id.history_record_duration, context.getString(R.string.format_record_duration, TimeFormatter.format(item.recordDuration ?: 0, false)))
         .setText(R.id.history_time, context.getString(R.string.format_history_time, DateUtils.getRelativeTimeSpanString(item.createTime?.time ?: 0)))
         .setGone(R.id.history_success, item.error)
         .setGone(R.id.history_error, !item.error)
   }
}
