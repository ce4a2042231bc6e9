package app.recorder.adapter

import android.text.format.DateUtils
import app.billing.AppUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.ToneSession
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView

class ToneSessionAdapter : BaseQuickAdapter<ToneSession, BaseViewHolder>(
    R.layout.item_tone_session
) {

    override fun convert(holder: BaseViewHolder, item: ToneSession) {
        val singleTone = item.tone
        //封面
        val headVIew = holder.getView<ShapeableImageView>(R.id.headImageView)
        // An entry flagged isAddIcon is an add action, so it shows a plus icon instead of a cover.
        val image = if (singleTone.isAddIcon) {
            //换成加号
            R.drawable.round_add_24
        } else {
            //换上模型封面
            singleTone.toneImg
        }
        // Coil accepts either the drawable resource id or the cover value held in toneImg.
        headVIew.load(image)

        // When there is no last file name, default session text is shown instead of an empty line.
        holder.setText(
            R.id.title_textView,
            item.name
        ).setText(
            R.id.total_textView,
            item.records.toString()
        ).setText(
            R.id.subtitle_textView,
            DateUtils.getRelativeTimeSpanString(item.lastTime)
        ).setText(
            R.id.message_textView,
            if (item.lastFileName.isEmpty()) AppUtils.getFormattedString(R.string.defaultSession2) else item.lastFileName
        )


    }

    /** The sessions shown, in list order (the adapter's data). */
    val sessions: MutableList<ToneSession> get() = data

    fun setItems(list: MutableList<ToneSession>) = setList(list)

    /** Removes the row of this session (found by equality), if it is still shown. */
    fun removeSession(session: ToneSession) {
        val index = data.indexOf(session)
        if (index >= 0) removeAt(index)
    }

    /**
     * The row click listener (BRVAH setOnItemClickListener), under the name SessionListFragment
     * gives it; the row's long click is [actionListener].
     */
    var longClickListener: OnItemClickListener? = null
        set(value) {
            field = value
            setOnItemClickListener(value)
        }

    /** The row long-click listener (BRVAH setOnItemLongClickListener). */
    var actionListener: OnItemLongClickListener? = null
        set(value) {
            field = value
            setOnItemLongClickListener(value)
        }
}
