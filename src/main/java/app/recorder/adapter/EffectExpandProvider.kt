/*
 * Binds an expandable audio-effect row: name, icon, an on/off switch, and a sub-menu area that is
 * shown only while the node is expanded. Clicking the row does not toggle it directly. Instead it
 * schedules an EffectExpandClickAction through AppUtils.postDelayed, and that action does the
 * expand or collapse through the adapter.
 */
package app.recorder.adapter

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.EffectExpandNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import app.billing.AppUtils
import app.context.AndroidUtils

internal class EffectExpandProvider : BaseNodeProvider() {

    override val layoutId: Int
        get() = R.layout.item_effect

    override val itemViewType: Int
        get() = 1

    override fun onClick(holder: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        AppUtils.postDelayed(0L, EffectExpandClickAction(this, position))
    }

    override fun convert(holder: BaseViewHolder, data: BaseNode) {
        // Nodes of any other type are left unbound.
        if (data is EffectExpandNode) {
            holder.setText(R.id.name, context.getString(data.titleRes))
                    .setImageResource(R.id.icon, data.icon)
                    .setGone(R.id.sub_menu, !(data as EffectExpandNode).isExpanded)
            // Listeners are set on every bind because recycled holders keep the previous row's
            // listeners; the new ones capture this row's node.
            val switch = holder.getView<SwitchCompat>(R.id.switch_view)
            switch.isChecked = data.isOpen
            switch.setOnClickListener(ExpandToggleListener(data, switch, this, holder))
            val icon = holder.getView<ImageView>(R.id.icon)
            // The tint follows expansion: the theme's colorPrimary while expanded and
            // colorOnSurface otherwise, resolved against the icon view.
            icon.setColorFilter(AndroidUtils.resolveViewAttr(icon, if (data.isExpanded) com.google.android.material.R.attr.colorPrimary else com.google.android.material.R.attr.colorOnSurface), PorterDuff.Mode.SRC_IN)
            holder.getView<View>(R.id.sub_menu).setOnClickListener(ActionClickListener(data, 0, this))
        }
    }

}
