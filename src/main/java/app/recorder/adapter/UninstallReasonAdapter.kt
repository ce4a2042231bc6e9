/*
 * Binds each uninstall reason to a checkbox whose state is written back to the item's isCheck.
 */
package app.recorder.adapter

import android.widget.CheckBox
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.jalvovio.recorder.model.UninstallReason
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class UninstallReasonAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_checkbox) {
   override fun convert(holder: BaseViewHolder, item: Any?) {
      item as UninstallReason
      holder.setText(R.id.check_box, item.reason)
      val box = holder.getView<CheckBox>(R.id.check_box)
      // The old listener is removed first so that setting isChecked on a recycled row does not
      // write into the previous item.
      box.setOnCheckedChangeListener(null)
      box.isChecked = item.isCheck
      box.setOnCheckedChangeListener { _, isChecked -> item.isCheck = isChecked }
      // Tapping the row can only check the box; unchecking needs the box itself.
      holder.itemView.setOnClickListener { box.isChecked = true }
   }
}
