/*
 * Binds a slider row for one effect parameter. It sets the title and range from the node and
 * enables the slider only while its parent group is open. Then it shows the node's current value.
 * Releasing a touch goes through EffectSliderListener2 to the EffectAdapter's onEffectChanged, and
 * value changes go to an EffectSliderListener bound to this node.
 */
package app.recorder.adapter

import app.support.AppCallbacks
import cn.jalvovio.recorder.R
import app.logging.Logger2
import com.chad.library.adapter.base.provider.BaseNodeProvider
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import cn.jalvovio.recorder.model.EffectExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.slider.Slider

class EffectSliderDelegate : BaseNodeProvider() {
   override val layoutId: Int get() = R.layout.item_audio_effect_slider
   override val itemViewType: Int get() = 2

   override fun convert(helper: BaseViewHolder, item: BaseNode) {
      // Any other BaseNode given this view type leaves the row unbound.
      if (item !is CustomAudioEffectNode) return
      helper.setText(R.id.title, item.titleRes?.let { context.getString(it) })
      val slider = helper.getView<Slider>(R.id.slider)
      // A missing min or max falls back to 0f.
      slider.valueFrom = item.min ?: 0f
      slider.valueTo = item.max ?: 0f
      slider.setLabelFormatter(AppCallbacks(0))
      // findParentNode gives -1 when there is no parent. getOrNull turns that into null, which
      // leaves the slider disabled.
      val position = getAdapter()?.findParentNode(item) ?: -1
      val parentNode = getAdapter()?.data?.getOrNull(position) as EffectExpandNode?
      slider.isEnabled = parentNode?.isOpen ?: false
      // Rows are recycled, so listeners from the node bound before are removed first. Otherwise
      // dragging would also reach that earlier node.
      slider.clearOnSliderTouchListeners()
      slider.addOnSliderTouchListener(EffectSliderListener2(this))
      slider.clearOnChangeListeners()
      slider.addOnChangeListener(EffectSliderListener(item))
      // Takes the first non-null field of the node's value in this order. For grouped parameters
      // it takes the first nonzero member, e.g. a Parameq with fBandwidth 0 and fGain 6 gives 6. A
      // value with none of these fields, or a null value, gives 0f.
      val progress: Number? = when {
         item.value?.tempoPitch != null -> item.value?.tempoPitch
         item.value?.tempoRate != null -> item.value?.tempoRate
         item.value?.panning != null -> item.value?.panning
         item.value?.rotate != null -> item.value?.rotate
         item.value?.dx8Parameq != null -> {
            val dx8Parameq = item.value?.dx8Parameq
            if (dx8Parameq?.fBandwidth != 0f) {
               dx8Parameq?.fBandwidth
            } else if (dx8Parameq!!.fGain != 0f) {
               dx8Parameq.fGain
            } else null
         }

         item.value?.freeverb != null -> {
            val freeverb = item.value?.freeverb
            if (freeverb?.fDryMix != 0f) {
               freeverb?.fDryMix
            } else if (freeverb!!.fWetMix != 0f) {
               freeverb.fWetMix
            } else if (freeverb.fRoomSize != 0f) {
               freeverb.fRoomSize
            } else if (freeverb.fDamp != 0f) {
               freeverb.fDamp
            } else if (freeverb.fWidth != 0f) {
               freeverb.fWidth
            } else null
         }

         item.value?.dx8Flanger != null -> {
            val dx8Flanger = item.value?.dx8Flanger
            if (dx8Flanger?.fWetDryMix != 0f) {
               dx8Flanger?.fWetDryMix
            } else if (dx8Flanger!!.fDepth != 0f) {
               dx8Flanger.fDepth
            } else if (dx8Flanger.fFeedback != 0f) {
               dx8Flanger.fFeedback
            } else if (dx8Flanger.fFrequency != 0f) {
               dx8Flanger.fFrequency
            } else if (dx8Flanger.fDelay != 0f) {
               dx8Flanger.fDelay
            } else null
         }

         else -> 0f
      }
      Logger2.log("item 刷新了 ${item.titleRes?.let { context.getString(it) }},progress:${progress}")
      // A group whose members are all zero gives null, so the slider keeps the value it already
      // showed.
      if (progress != null) {
         slider.value = progress.toFloat()
      }
   }
}
