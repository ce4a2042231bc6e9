package app.recorder.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.jalvovio.recorder.model.ToneCategory
import cn.jalvovio.recorder.model.ToneChild
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ToneCategoryAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_tone_category) {
  var onToneClick: ((tone: ToneChild) -> Unit)? = null
  override fun convert(holder: BaseViewHolder, item: Any?) {
    item as ToneCategory
    holder.setText(R.id.title, item.title)
    // Each bind sets a new horizontal, non-reversed layout manager.
    holder.getView<RecyclerView>(R.id.list).let {
      it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
    }
  }
}
