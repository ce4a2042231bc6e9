/*
 * Shows a node's list of choice strings and highlights the one matching the node's Parameq center.
 * That one is drawn in the accent colour at 17sp, and the others in secondary text at 15sp.
 */
package app.recorder.adapter

import android.util.TypedValue
import android.widget.TextView
import app.context.AndroidUtils.resolveViewAttr
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EffectValueAdapter(val node: BaseNode) : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_audio_effect_value) {
   override fun convert(holder: BaseViewHolder, valueStr: Any?) {
      valueStr as String
      val effectNode = node as CustomAudioEffectNode
      val listRes = effectNode.listRes
      // The center is matched by its index in listRes and each string by its index in data, so
      // both lists must share one order. No listRes or no matching center gives -1, which matches
      // no row.
      val selectedIndex: Int = if (listRes != null) {
         val center: Float = effectNode.value?.dx8Parameq?.fCenter ?: -1f
         listRes.indexOf(center)
      } else -1
      val index = data.indexOf(valueStr)
      holder.setText(R.id.value, valueStr)
      holder.getView<TextView>(R.id.value).let {
         it.setTextColor(resolveViewAttr(it, if (selectedIndex == index) com.google.android.material.R.attr.colorAccent else android.R.attr.textColorSecondary))
         it.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (selectedIndex == index) 17 else 15).toFloat(
         ))
      }
      // indexOf returns the first match, so duplicate strings share one tag index.
      holder.itemView.tag = index
   }
}
