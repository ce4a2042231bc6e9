/*
 * Lists locales by name, wrapping each case-sensitive match of keyword in the markup from
 * toRedHtml and rendering the result as HTML; a null keyword leaves the name unchanged.
 */
package app.recorder.adapter

import android.text.Html
import app.billing.toRedHtml
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AudioLocale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LocaleAdapter : BaseQuickAdapter<AudioLocale, BaseViewHolder>(R.layout.item_settings_locale) {
    var keyword: String? = null

    override fun convert(holder: BaseViewHolder, item: AudioLocale) {
        holder.setText(
            R.id.itemName,
            Html.fromHtml(
                item.name.replace(
                    keyword.orEmpty(),
                    keyword?.toRedHtml().orEmpty(),
                    false
                )
            )
        )
    }
}
