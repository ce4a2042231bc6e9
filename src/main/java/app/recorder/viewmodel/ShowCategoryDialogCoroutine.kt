/*
 * Loads every record directory off the main thread and shows a single-choice dialog of their
 * names, with the view model's selected directory preselected; clicks go to DialogClickListener.
 */
package app.recorder.viewmodel

import android.content.Context
import app.recorder.db.RecordDirGetAllSuspend
import cn.jalvovio.recorder.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showCategoryDialog(
    viewModel: RecordDirViewModel,
    context: Context,
    selectedName: String
) {
    val mutableList = withContext(Dispatchers.IO) { RecordDirGetAllSuspend() }
    // Gives -1 when no directory matches, and the dialog then shows no item checked.
    val indexOfFirst = mutableList.indexOfFirst { it.recordDir.id == viewModel.selectedDir.value?.id }
    withContext(Dispatchers.Main) {
        val data = mutableList.map { it.recordDir.name }.toTypedArray()
        val listener = DialogClickListener(
            2,
            mutableList,
            viewModel,
            selectedName,
        )
        MaterialAlertDialogBuilder(context).apply {
            this.setTitle(context.getString(R.string.label_set_category))

            // The names keep mutableList's order, so a clicked position indexes the same
            // directory.
            this.setSingleChoiceItems(data, indexOfFirst, listener)
            show()
        }
    }
}
