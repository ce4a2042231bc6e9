package app.recorder.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import cn.jalvovio.recorder.model.AudioEffect
import cn.jalvovio.recorder.model.EffectExpandNode

class PresetEffectAdapter : BaseNodeAdapter() {
   /**
    * Only one selection at a time. AudioEffectProvider compares against it by equality.
    */
   var selectedEffect: AudioEffect? = null

   init {
      addFullSpanNodeProvider(EffectToggleProvider())
      addItemProvider(AudioEffectProvider())
   }

   /**
    * Type 2 must match AudioEffectProvider.getItemType.
    */
   override fun getItemViewType(position: Int, data: MutableList<out Any>): Int {
      val item = data[position]
      return when {
         item is EffectExpandNode -> 1
         item is AudioEffect -> 2
         else -> 0
      }
   }

}
