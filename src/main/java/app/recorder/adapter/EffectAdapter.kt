package app.recorder.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import cn.jalvovio.recorder.model.EffectExpandNode

/**
 * onEffectChanged is called when a slider touch starts.
 */
class EffectAdapter(val onEffectChanged: (() -> Unit)?) : BaseNodeAdapter() {
   init {
      addFullSpanNodeProvider(EffectExpandProvider())
      addItemProvider(EffectSliderDelegate())
      addItemProvider(EqualizerNodeProvider())
   }

   /**
    * Returns 1 for expand headers, 2 or 3 for custom nodes, and 0 otherwise. These must match the
    * providers' getItemType values.
    */
   override fun getItemViewType(position: Int, data: MutableList<out Any>): Int {
      val item = data[position]
      return when {
         item is EffectExpandNode -> 1
         item is CustomAudioEffectNode -> {
            if (item.listRes != null) 3 else 2
         }
         else -> 0
      }
   }

}
