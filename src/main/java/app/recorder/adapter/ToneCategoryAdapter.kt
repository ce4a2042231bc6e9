/*
 * Lists tone categories, each with a horizontal row of its tones. A ToneChildAdapter is built once
 * per categoryId and its tones are loaded on a coroutine in scope. Detaching from the RecyclerView
 * cancels pending loads and drops the cached rows, so they load again after reattaching.
 */
package app.recorder.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.firebase.provider.getToneList
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.jalvovio.recorder.model.ToneCategory
import cn.jalvovio.recorder.model.ToneChild
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ToneCategoryAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_tone_category) {
  var onToneClick: ((tone: ToneChild) -> Unit)? = null

  /** Each category's row of tones, kept so a redraw (after a tone is checked) does not load it again. */
  private val toneLists = HashMap<String, ToneChildAdapter>()

  private var scope = MainScope()

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    // A cancelled scope cannot launch again, so a fresh MainScope replaces it for later bindings.
    scope.cancel()
    scope = MainScope()
    toneLists.clear()
  }

  override fun convert(holder: BaseViewHolder, item: Any?) {
    item as ToneCategory
    holder.setText(R.id.title, item.title)
    holder.getView<RecyclerView>(R.id.list).let {
      it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
      // The category's tones (VoiceChangerTone/<categoryId>/tones); a tap hands the tone to onToneClick.
      it.adapter = toneLists.getOrPut(item.categoryId) {
        ToneChildAdapter().also { tones ->
          tones.setOnItemClickListener { _, _, position -> onToneClick?.invoke(tones.data[position]) }
          // An empty categoryId gets a row with no tones. Otherwise the row is filled whenever the
          // lookup's callback delivers the list.
          if (item.categoryId.isNotEmpty()) scope.launch { getToneList(item.categoryId) { list -> tones.setList(list) } }
        }
      }
    }
  }
}
