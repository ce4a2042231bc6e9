/*
 * Stores each RecordDir passed to this callback in the view model's selectedDir.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.RecordDir

class RecordDirHandler(private val viewModel: DirSelectViewModel) : (RecordDir) -> Unit {
    override fun invoke(dirSelected: RecordDir) {
        viewModel.selectedDir.value = dirSelected
    }
}
