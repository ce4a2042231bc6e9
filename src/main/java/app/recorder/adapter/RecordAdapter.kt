package app.recorder.adapter

import android.annotation.SuppressLint
import android.text.Html
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.text.format.Formatter
import app.billing.TimeFormatter
import app.billing.AppUtils
import app.billing.toRedHtml
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RecordAdapter : BaseQuickAdapter<Record, BaseViewHolder>(
    R.layout.item_record
) {

    /**
     * 多选模式
     */
    var isEditMode = false

    /**
     * 只读模式（隐藏操作按钮）
     */
    var isReadOnly = false

    /**
     * 搜索关键词（用于高亮显示）
     */
    var keyword: String? = null

    /** The rows (BRVAH's data list) under the names the screens use. */
    val records: MutableList<Record> get() = data
    val items: MutableList<Record> get() = data

    /** [isReadOnly] under RecordSelectFragment's name. */
    @get:JvmName("readOnlyAlias")
    @set:JvmName("setReadOnlyAlias")
    var readOnly: Boolean
        get() = isReadOnly
        set(value) { isReadOnly = value }

    /** Row click and long click as (view, position in records); RecordListFragment's handlers. */
    var onItemClick: ((View?, Int) -> Unit)? = null
    var onLongClick: ((View?, Int) -> Unit)? = null

    /** A row click listener taking precedence over [onItemClick] (RecordSelectFragment's). */
    var listener: OnItemClickListener? = null

    init {
        setOnItemClickListener { adapter, view, position ->
            listener?.onItemClick(adapter, view, position) ?: onItemClick?.invoke(view, position)
        }
        setOnItemLongClickListener { _, view, position ->
            onLongClick?.invoke(view, position)
            onLongClick != null
        }
    }

    /** Turns multi-select on or off; every row is bound again (check box or option button). */
    @JvmName("changeEditMode")
    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
        notifyDataSetChanged()
    }

    /** Shows view in place of the rows while the list is empty (BRVAH's empty view). */
    fun addHeader(view: View) = setEmptyView(view)

    /** Whether header views sit above the rows. */
    fun hasHeader(): Boolean = hasHeaderLayout()

    /**
     * Replaces the rows through the diff callback; commitCallback runs once they are applied.
     * To or from an empty list the rows are set whole: the differ's row inserts and removals
     * don't fit the empty view's own row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setRecords(list: List<Record>?, commitCallback: Runnable?) {
        if (data.isEmpty() || list.isNullOrEmpty()) {
            setList(list)
            commitCallback?.run()
        } else {
            setDiffNewData(list.toMutableList(), commitCallback)
        }
    }

    /** Replaces the rows without diffing. */
    fun submitList(list: List<Record>?) = setList(list)

    /** After rows were added to [records]: a full rebind when they are all the rows there are. */
    fun setMode(addedCount: Int) = compatibilityDataSizeChanged(addedCount)

    /**
     * 文件大小 格式类型 采样率 创建时间 语音识别转文字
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

        //语音识别转文字（支持多段落），关键词高亮
        val container = holder.getView<LinearLayout>(R.id.title_container_linearLayout)
        // The container is cleared on every bind so recycled rows do not accumulate lines from
        // earlier records.
        container.removeAllViews()
        // A null speechText adds no lines. Each keyword match is case-sensitive and replaced with
        // its toRedHtml markup.
        val highlightedList = record.speechText?.map { text ->
            val keyword1 = keyword ?: ""
            val keyword2 = keyword?.toRedHtml() ?: ""
            text.replace(
                keyword1,
                keyword2,
                false
            )
        }
        highlightedList?.forEach { text ->
            TextView(context).apply {
                // The text is parsed as HTML so the highlight renders. Any other markup in the
                // speech text is interpreted as well.
                setText(Html.fromHtml(text))
                // Each paragraph is limited to a single line and ellipsized at the end.
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
                container.addView(
                    this,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }

        //日期
        val createTimeText = DateUtils.getRelativeTimeSpanString(record.createdTime)
        // The title gets the same case-sensitive keyword highlighting as the speech lines.
        holder.setText(
            R.id.title_textView,
            Html.fromHtml(
                record.name.replace(
                    keyword ?: "",
                    keyword?.toRedHtml() ?: "",
                    false
                )
            )
        )
            .setVisible(R.id.optionView, isEditMode.not() && isReadOnly.not())
            .setGone(R.id.checkBox, isEditMode.not())
            .setGone(R.id.podcast_imageView, record.hasSpeech != true)
            .setText(
                R.id.subtitle_textView,
                createTimeText.toString() + "　" + detailText
            )
            .setText(R.id.createTIme_textView, TimeFormatter.format(record.duration, false))
        // The row's selected state mirrors the check flag so the selected background follows it.
        holder.itemView.isSelected = record.isCheck
        // The listener is recreated on each bind so it always holds the record currently in this
        // row.
        holder.getView<View>(R.id.optionView)
            .setOnClickListener(ActionClickListener2(0, record))
    }
}
