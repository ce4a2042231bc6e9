/*
 * Shows recordings that are waiting in the deleted list, bound onto the shared record row. Each
 * row gets its check state, its name, a line with size, format and sample rate, and the days left
 * in a 30-day recovery window counted from removedTime. isEditMode decides whether the check box
 * shows; setting it does not redraw rows that are already bound.
 */
package app.recorder.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.text.format.Formatter
import app.billing.AppUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.concurrent.TimeUnit

class DeletedRecordAdapter : BaseQuickAdapter<Record, BaseViewHolder>(
    R.layout.item_record
) {

    /**
     * 多选模式
     */
    var isEditMode = false

    /**
     * 文件大小 格式类型 采样率 剩余保存天数
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Record) {
        val record = item
        //是否被选中
        holder.getView<CheckBox>(R.id.checkBox).isChecked = record.isCheck
        // 文件大小，文件格式，采样率
        val detailText = arrayOf(
            record.size.run { Formatter.formatFileSize(context, this) },
            record.format,
            AppUtils.findLocaleCode(record.sampleRate.toString())
        ).joinToString(", ")

        //剩余天数
        val RECOVERY_PERIOD = 30 * 24 * 60 * 60 * 1000L//有效保存期30天
        // Milliseconds left in the window. For example, a record removed 10 days ago gives 30 − 10
        // = 20 days' worth of milliseconds; past 30 days the value goes negative.
        val remainedTime = RECOVERY_PERIOD - (System.currentTimeMillis() - record.removedTime)
        // toDays truncates, so 19.5 days left shows as 19. A negative remainder is clamped to 0,
        // so an overdue record reads 0 days instead of a negative count.
        val daysRemained = maxOf(TimeUnit.MILLISECONDS.toDays(remainedTime), 0L)


        holder.setText(
            R.id.title_textView,
            record.name
        )
            .setGone(R.id.checkBox, isEditMode.not())
            .setText(
                R.id.subtitle_textView,
                detailText
            )
            .setText(
                R.id.createTIme_textView,
                daysRemained.toString() + context.getString(R.string.daysLater2)
            )
        if (isEditMode) {
            holder.setVisible(R.id.optionView, false)
        } else {
            holder.setGone(R.id.optionView, true)
        }


    }
}
