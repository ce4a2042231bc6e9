package app.recorder.adapter

import android.util.TypedValue
import android.widget.TextView
import app.context.AndroidUtils.resolveViewAttr
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.jalvovio.recorder.model.CustomAudioEffectNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EffectValueAdapter(val node: BaseNode) : BaseQuickAdapter(R.layout.item_audio_effect_value) {
   override fun convert(holder: BaseViewHolder, valueStr: Any?) {
      valueStr as String
      val effectNode = node as CustomAudioEffectNode
      val listRes = effectNode.listRes
      // The highlighted row is the index of fCenter in listRes. Example: fCenter matches
      // listRes[1], so row 1 is accent at 17sp and the rest are secondary at 15sp.
      val selectedIndex: Int = if (listRes != null) {
         val center: Number = effectNode.value?.dx8Parameq?.fCenter ?: -1
         listRes.indexOf(center)
      } else -1
      // indexOf returns the first match, so duplicate strings share one index and one tag.
      val index = data.indexOf(valueStr)
      holder.setText(R.id.value, valueStr)
      holder.getView<TextView>(R.id.value).let {
         it.setTextColor(it.resolveColor(if (selectedIndex == index) R.attr.colorAccent else android.R.attr.textColorSecondary))
         it.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (selectedIndex == index) 17 else 15).toFloat(
         ))
      }
      holder.itemView.tag = index
   }
}
