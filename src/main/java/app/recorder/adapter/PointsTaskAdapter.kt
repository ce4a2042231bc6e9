/*
 * Lists points tasks, each row showing a formatted title, a description and a +N button (point 10
 * shows "+10"). Tapping the button goes to an ActionClickListener2 built with 1 and the row's
 * holder.
 */
package app.recorder.adapter

import android.widget.Button
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.PointsTask
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

internal class PointsTaskAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_points_task, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Rows must hold PointsTask; any other item type throws ClassCastException here.
        val pt = item as PointsTask
        holder.setText(R.id.name, pt.formatTitle())
            .setText(R.id.desc, pt.formatDesc())
            .setText(R.id.add_point, "+${pt.point}")
        val addPoint = holder.getView<Button>(R.id.add_point)
        addPoint.setOnClickListener(ActionClickListener2(1, holder))
    }

}
