/*
 * Draws each preset effect row in a PresetEffectAdapter and keeps the selection to one row. The
 * adapter's selectedEffect is the shared state. convert shows the check mark only on the row equal
 * to it. onClick moves the selection, redraws the old and new rows, then posts an
 * AudioEffectEvent.
 */
package app.recorder.adapter

import android.view.View
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.provider.BaseNodeProvider
import cn.jalvovio.recorder.model.AudioEffect
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import event.AudioEffectEvent

class AudioEffectProvider : BaseNodeProvider() {
   override val layoutId: Int
      get() = R.layout.item_audio_effect

   /**
    * The cast has no null or type check, so this provider works only when attached to a
    * PresetEffectAdapter.
    */
   private val presetAdapter: PresetEffectAdapter by lazy {
      getAdapter() as PresetEffectAdapter
   }

   override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
      data as AudioEffect
      if (presetAdapter.selectedEffect != data) {
         // The old selection's index is looked up before it is overwritten. On the first pick it
         // stays null, so only the tapped row is redrawn.
         val select = presetAdapter.selectedEffect?.let { this.getAdapter()?.data?.indexOf(it) }
         presetAdapter.selectedEffect = data
         select?.let { getAdapter()?.notifyItemChanged(it) }
         getAdapter()?.notifyItemChanged(position)
         LiveEventBus.get(AudioEffectEvent::class.java).post(AudioEffectEvent(data))
      }
   }

   override val itemViewType: Int
      get() = 2

   override fun convert(helper: BaseViewHolder, item: BaseNode) {
      item as BaseNode
      if (item is AudioEffect) {
         helper.setText(R.id.effect_name, item.formatTitle())
            .setImageResource(R.id.cover, item.imgRes())
            .setGone(R.id.select, presetAdapter.selectedEffect != item)
      }
   }

}
