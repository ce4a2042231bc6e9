/*
 * Shows effect settings as a tree. Group headers span the full width, and each child effect node
 * gets either a slider row or a list-of-values row.
 */
package app.recorder.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import cn.jalvovio.recorder.model.EffectExpandNode

/**
 * onEffectChanged is called when a slider is released.
 */
class EffectAdapter(@JvmField val onEffectChanged: (() -> Unit)?) : BaseNodeAdapter() {
   init {
      addFullSpanNodeProvider(EffectExpandProvider())
      addItemProvider(EffectSliderDelegate())
      addItemProvider(EqualizerNodeProvider())
   }

   override fun getItemType(data: List<BaseNode>, position: Int): Int {
      val item = data[position]
      return when {
         item is EffectExpandNode -> 1
         item is CustomAudioEffectNode -> {
            // Type 2 matches EffectSliderDelegate's itemViewType. A node with listRes gets type 3
            // instead.
            if (item.listRes != null) 3 else 2
         }
         else -> 0
      }
   }

}
