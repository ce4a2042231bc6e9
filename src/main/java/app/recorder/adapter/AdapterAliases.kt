package app.recorder.adapter

import android.view.View
import cn.jalvovio.recorder.model.VCTask
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

// Names the screens use for BRVAH 3 members (added beside AdapterItems.kt).

/** Replaces the node list with a new one. */
fun BaseNodeAdapter.submitList(list: MutableList<out BaseNode>?) = setList(list)

/** Adds a header view (BRVAH addHeaderView). */
fun BaseQuickAdapter<*, *>.addHeader(view: View) = addHeaderView(view)

/** True once a header view is attached. */
fun BaseQuickAdapter<*, *>.hasHeader() = hasHeaderLayout()

/** Takes a finished (deleted) task out of the list: the row with the same taskId goes. */
internal fun VcTaskAdapter.submit(task: VCTask) {
    val index = data.indexOfFirst { (it as? VCTask)?.taskId == task.taskId }
    if (index >= 0) removeAt(index)
}
