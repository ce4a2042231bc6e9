/*
 * Binds a plain expandable group row for an audio effect: name, icon, and an expand or collapse
 * arrow chosen from the node's isExpanded. A click toggles the group at once through the node
 * adapter. Unlike EffectExpandProvider, it has no switch and posts nothing.
 */
package app.recorder.adapter

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.EffectExpandNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import app.context.AndroidUtils

internal class EffectToggleProvider : BaseNodeProvider() {

    override val layoutId: Int
        get() = R.layout.item_effect_toggle

    override val itemViewType: Int
        get() = 1

    override fun onClick(holder: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // With no adapter attached, the click is ignored.
        getAdapter()?.let {
            it.expandOrCollapse(position)
        }
    }

    override fun convert(holder: BaseViewHolder, data: BaseNode) {
        if (data is EffectExpandNode) {
            holder.setText(R.id.name, context.getString(data.titleRes))
                    .setImageResource(R.id.icon, data.icon)
                    .setImageResource(R.id.collapse, if (data.isExpanded) R.drawable.ic_collapse else R.drawable.ic_expand)
            val icon = holder.getView<ImageView>(R.id.icon)
            // The icon tint tracks the same flag: colorPrimary when expanded, colorOnSurface when
            // collapsed.
            icon.setColorFilter(AndroidUtils.resolveViewAttr(icon, if (data.isExpanded) com.google.android.material.R.attr.colorPrimary else com.google.android.material.R.attr.colorOnSurface), PorterDuff.Mode.SRC_IN)
        }
    }

}
