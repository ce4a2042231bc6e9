/*
 * Lists preset effects under full-width group headers. It holds selectedEffect, the single preset
 * that AudioEffectProvider marks and changes. Since it starts null, no row is marked at first.
 */
package app.recorder.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import cn.jalvovio.recorder.model.AudioEffect
import cn.jalvovio.recorder.model.EffectExpandNode

class PresetEffectAdapter : BaseNodeAdapter() {
   @JvmField
   var selectedEffect: AudioEffect? = null

   init {
      addFullSpanNodeProvider(EffectToggleProvider())
      addItemProvider(AudioEffectProvider())
   }

   override fun getItemType(data: List<BaseNode>, position: Int): Int {
      val item = data[position]
      return when {
         item is EffectExpandNode -> 1
         item is AudioEffect -> 2
         else -> 0
      }
   }

}
