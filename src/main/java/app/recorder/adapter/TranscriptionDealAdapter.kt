/*
 * Lists transcription deals and highlights the one equal to selectedDeal. The highlighted row gets
 * a different background, an accent name color and a hidden purchase icon; the other rows show the
 * purchase icon.
 */
package app.recorder.adapter

import android.widget.TextView
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.TranscriptionDeal
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import app.context.AndroidUtils
import java.util.concurrent.TimeUnit

internal class TranscriptionDealAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_transcription_deal, null) {

    /**
     * Setting this does not redraw any rows. The highlight moves only when rows are bound again,
     * for example after notifyDataSetChanged.
     */
    @JvmField
    var selectedDeal: TranscriptionDeal? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        val deal = item as TranscriptionDeal
        val isSelected = deal == selectedDeal
        holder.itemView.setBackgroundResource(if (isSelected) R.drawable.bg_google_blue_glassmorphism_dm
        else R.drawable.bg_google_surface_container_m3_dm)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.setTextColor(AndroidUtils.resolveViewAttr(tvName, if (isSelected) com.google.android.material.R.attr.colorAccent else android.R.attr.textColorPrimary))
        // Minutes are truncated, so 450000 ms gives 7. A null availableMills gives 0.
        holder.setText(R.id.tv_name, deal.dealTitle)
                .setText(R.id.tv_desc, context.getString(R.string.about_7_minutes,
                        TimeUnit.MILLISECONDS.toMinutes(deal.availableMills ?: 0L)))
                .setText(R.id.tv_price, deal.productPrice ?: "null")
                .setVisible(R.id.iv_purchase, !isSelected)
    }

}
