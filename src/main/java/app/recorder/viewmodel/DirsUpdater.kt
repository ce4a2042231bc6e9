package app.recorder.viewmodel

import cn.jalvovio.recorder.model.RecordDir

class DirsUpdater(private val viewModel: UninstallReasonViewModel) : (List<RecordDir>) -> Unit {
    override fun invoke(resultList: List<RecordDir>) {
        // Setting value needs the main thread; the list replaces the previous one.
        viewModel.reasons.value = resultList
    }
}
