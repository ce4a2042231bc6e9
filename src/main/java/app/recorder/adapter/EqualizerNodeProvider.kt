/*
 * Binds the equalizer item of a BRVAH node tree. Each CustomAudioEffectNode gets a horizontal band
 * list whose rows are its listRes values shown as "<value>Hz". convert wires click and tag
 * handlers, gives the layout manager the open state of the parent EffectExpandNode, attaches the
 * shared snapHelper when it is a SnapHelper, and scrolls to the band that matches the node's
 * parametric-EQ centre. applyBandGain writes the chosen band into that centre, refreshes the band
 * list and fires the parent EffectAdapter's onEffectChanged.
 */
package app.recorder.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.billing.SpacingItemDecoration
import app.billing.TaggedViewCreator
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.adapter.ConvertLinearLayoutManager
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import cn.jalvovio.recorder.model.EffectExpandNode
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EqualizerNodeProvider : BaseNodeProvider() {
    val bandState = SpacingItemDecoration()

    var snapHelper: TaggedViewCreator? = null

    companion object {
        fun applyBandGain(node: BaseNode, adapter: EffectValueAdapter, provider: EqualizerNodeProvider, index: Int) {
            node as CustomAudioEffectNode

            val parameq = node.value?.dx8Parameq
            if (parameq != null) {
                // listRes!! throws if the node has no band list, and index must lie inside it.
                parameq.fCenter = node.listRes!![index]
            }

            adapter.notifyDataSetChanged()

            val effectAdapter = provider.getAdapter() as EffectAdapter?
            effectAdapter?.onEffectChanged?.invoke()
        }
    }

    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_equalizer

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if (item !is CustomAudioEffectNode) {
            return
        }

        val listView = helper.getView<RecyclerView>(R.id.list)
        // convert runs again for recycled views, so the decoration is added only once; adding it
        // each time would stack the spacing.
        if (listView.itemDecorationCount < 1) {
            with(listView) { addItemDecoration(bandState) }
        }

        val nodeAdapter = (getAdapter() as? BaseNodeAdapter)
        val parentIndex = nodeAdapter?.findParentNode(item) ?: -1
        // With no node adapter or no parent, parentIndex is -1, getOrNull gives null and open
        // falls back to false.
        val open = (nodeAdapter?.data?.getOrNull(parentIndex) as EffectExpandNode?)?.isOpen ?: false

        val bandAdapter = EffectValueAdapter(item)
        item.listRes?.also { list ->
            bandAdapter.setList(list.map { "${it.toFloat()}Hz" })
        }
        bandAdapter.setOnItemClickListener(ScrollToItemListener(open, bandAdapter, listView, item, bandAdapter, this))

        if (snapHelper == null) {
            snapHelper = TaggedViewCreator()
        }
        snapHelper?.onTagClick = EffectSeekHandler(item, bandAdapter, this)

        val layoutManager = ConvertLinearLayoutManager(open)

        listView.layoutManager = layoutManager
        listView.adapter = bandAdapter
        (snapHelper as? SnapHelper)?.attachToRecyclerView(listView)

        // Example: listRes [100f, 200f, 400f] with fCenter 200f gives 1; with no centre value the
        // lookup searches for -1f.
        val selectedIndex = item.listRes?.indexOf(item.value?.dx8Parameq?.fCenter ?: -1f) ?: -1

        layoutManager.scrollToPositionWithOffset(selectedIndex, bandState.edgeSpacing.toInt())
    }

}
