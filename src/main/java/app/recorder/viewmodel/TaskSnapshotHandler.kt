package app.recorder.viewmodel

import com.google.firebase.firestore.DocumentSnapshot

class TaskSnapshotHandler(private val viewModel: PointsHistoryLoader) : (List<PointsTask>, DocumentSnapshot) -> Unit {
    override fun invoke(tasks: List<PointsTask>, snapshot: DocumentSnapshot) {
        viewModel.cursor = snapshot
        // With loadType 1, existing items are cleared before appending, replacing the list.
        if (viewModel.loadType == 1) {
            viewModel.adapter?.items?.clear()
            viewModel.adapter?.notifyDataSetChanged()
        }
        viewModel.adapter?.addItems(tasks)
        // A page shorter than 10 means there is no further page, so nextPage is cleared.
        if (tasks.size < 10) {
            viewModel.pagingStatus.nextPage.value = null
        } else {
            viewModel.pagingStatus.hasMore.value = true
        }
        viewModel.pagingStatus.loaded.value = true
    }
}
