/*
 * Handles one loaded PointsHistory page: stores the snapshot as cursor, appends items to the
 * adapter, updates paging state.
 */
package app.recorder.viewmodel

import com.google.firebase.firestore.DocumentSnapshot
import app.recorder.adapter.addItems
import app.recorder.adapter.items
import cn.jalvovio.recorder.model.PointsHistory

class TaskSnapshotHandler(private val viewModel: PointsHistoryLoader) : (List<PointsHistory>, DocumentSnapshot) -> Unit {
    override fun invoke(tasks: List<PointsHistory>, snapshot: DocumentSnapshot) {
        viewModel.cursor = snapshot
        // loadType 1 clears old items first, so this page replaces them.
        if (viewModel.loadType == 1) {
            viewModel.adapter?.items?.clear()
            viewModel.adapter?.notifyDataSetChanged()
        }
        viewModel.adapter?.addItems(tasks)
        // Fewer than 10 items, e.g. 7, clears nextPage.
        if (tasks.size < 10) {
            viewModel.pagingStatus.nextPage.value = null
        } else {
            viewModel.pagingStatus.hasMore.value = true
        }
        viewModel.pagingStatus.loaded.value = true
    }
}
