/*
 * Asks which folder to move records into: directories load on the IO dispatcher, the current one
 * is dropped, and a single-choice dialog on Main passes the pick to the callback.
 */
package app.recorder.viewmodel

import android.content.Context
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.recorder.db.RecordDirGetAllSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun moveRecords(
	currentRecordDirId: String?,
	context: Context,
	files: List<Record>,
	callback: RecordExporter,
) {
	// 在IO线程加载目录列表
	val allDirs = withContext(Dispatchers.IO) {
		RecordDirGetAllSuspend()
	}
	val availableDirs = allDirs.filter {
		// A null or non-numeric id gives null here, so then no directory is filtered out.
		it.recordDir.id != currentRecordDirId?.toLongOrNull()
	}
	
	withContext(Dispatchers.Main) {
		MaterialAlertDialogBuilder(context).apply {
			setTitle(R.string.move_to_folder_with_count.let {
				context.getString(it, files.size)
			})
			setSingleChoiceItems(availableDirs.map { it.recordDir.name }.toTypedArray(), -1) { dialog, targetIndex ->
				callback.moveRecords(files, availableDirs[targetIndex])
				dialog.dismiss()
			}
			show()
		}
	}

}
