package app.recorder.adapter

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import app.billing.TimeFormatter
import app.context.AndroidUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.logging.Logger2

class RecordTextAdapter : BaseQuickAdapter<RecordText, BaseViewHolder>(R.layout.item_session_text) {
    var onSelected: ((RecordText) -> Unit)? = null
    var selectedText: RecordText? = null

    /**
     * Returns the new row's adapter position (data index plus headers). If the selection is
     * unchanged, it returns that row's data index, or -1.
     */
    fun updateHighlight(mills: Long): Int {
        val current = selectedText
        var found: RecordText? = null
        // Scanning backward only finds the latest start if data is in ascending mills order.
        val it = data.listIterator(data.size)

        // Last entry that starts at or before the given time
        while (it.hasPrevious()) {
            val candidate = it.previous()
            // With starts of 0, 5000 and 9000 and mills of 7000, the 5000 entry is chosen; mills
            // before the first start clears the selection.
            if (mills >= candidate.mills) {
                found = candidate
                break
            }
        }

        val next = found
        val old = current?.let(data::indexOf)

        // No rows are repainted when the selection is unchanged.
        if (next != null && selectedText == next) {
            return old ?: -1
        }

        selectedText = next
        var oldIndex = -1
        if (old != null && old != -1) {
            // headerLayoutCount turns a data index into an adapter position.
            oldIndex = old + headerLayoutCount
            notifyItemChanged(oldIndex)
            Logger2.info("刷新了oldIndex:$old,,mills:$mills")
        }

        val newIndex = data.indexOf(next)
        // If nothing new is found, the old row's position is returned.
        var newItemIndex = oldIndex
        if (newIndex != -1) {
            newItemIndex = newIndex + headerLayoutCount
            notifyItemChanged(newItemIndex)
            Logger2.info("刷新了newIndex:$newIndex,mills:$mills")
        }

        return newItemIndex
    }

    fun applyHighlightColor(item: RecordText, view: TextView) {
        val isSelected = item == selectedText
        view.setTextColor(
            AndroidUtils.resolveViewAttr(
                view, if (isSelected) {
                    R.attr.colorActive
                } else {
                    android.R.attr.textColorPrimary
                }
            )
        )
    }

    override fun convert(holder: BaseViewHolder, item: RecordText) {
        val text = item.content
        holder.setText(
            R.id.text,
            if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)

            } else {
                Html.fromHtml(text)
            }
        )

        // Selection is decided by RecordText equality, not by position.
        val isSelected = item == selectedText

        holder.setBackgroundColor(
            R.id.root,
            if (isSelected) {
                AndroidUtils.resolveViewAttr(holder.itemView, R.attr.colorContainerHover)
            } else {
                Color.TRANSPARENT
            }
        ).setText(R.id.time, TimeFormatter.format(item.mills, false))

        applyHighlightColor(item, holder.getView<TextView>(R.id.text))
        applyHighlightColor(item, holder.getView<TextView>(R.id.time))

        // onSelected is read at click time, so assigning it later still reaches rows that are
        // already bound.
        holder.getView<View>(R.id.playMenu).setOnClickListener {
            DispatchClickListener(this, 0, item).onClick(it)
        }
    }

    /** Row of the last text that starts at or before mills (data in ascending mills), or -1. */
    fun findPosition(mills: Long): Int = data.indexOfLast { it.mills <= mills }

    /**
     * Shows texts as the rows: a mutable list is kept as the adapter's data itself, so lines the
     * transcript page adds to it (and notifies) appear.
     */
    fun setItems(texts: List<RecordText>) = setNewInstance(texts as? MutableList<RecordText> ?: texts.toMutableList())

    /** Row click listener; a BRVAH OnItemClickListener is registered as such. */
    var onItemClick: Any? = null
        set(value) {
            field = value
            if (value is com.chad.library.adapter.base.listener.OnItemClickListener) setOnItemClickListener(value)
        }

    /** Adds a footer view (BRVAH addFooterView). */
    fun addFooter(view: android.view.View) = addFooterView(view)

    /** The same as findPosition: the row playing at mills, or -1. */
    fun indexOf(mills: Long): Int = findPosition(mills)
}
