/*
 * Exports checked items into a document tree the user picked. Each Record goes to
 * RecordExporter.exportRecord at the tree root. Each folder item's records are read on the IO
 * dispatcher and exported into the subfolder with that folder's name. Once all items are handled,
 * onDone runs on the main thread.
 */
package app.recorder.viewmodel

import android.net.Uri
import android.provider.DocumentsContract
import app.recorder.db.getAllRecords
import androidx.documentfile.provider.DocumentFile
import app.billing.AppSettings
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.BaseCheckItem
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDirWithRecordCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportUriCollector(
    private val uri: Uri,
    private val items: List<BaseCheckItem>,
    private val viewModel: RecordExporter,
    private val onDone: Function0<Unit>
) {
    suspend fun run() {
        // The !! throws if the URI yields no tree.
        val rootFile: DocumentFile = DocumentFile.fromTreeUri(MainApp.instance, uri)!!
        items.forEach { item ->
            if (item is Record) {
                viewModel.exportRecord(item, rootFile)
            } else if (item is RecordDirWithRecordCount) {
                // A folder with no matching subfolder is skipped, and no subfolder is created.
                val targetRootFile = rootFile.findFile(item.recordDir.name)
                targetRootFile?.let { targetRootFile ->
                    withContext(Dispatchers.IO) {
                        getAllRecords(AppSettings.fileSortType, item.recordDir.id?.toString())
                    }.forEach { item ->
                        viewModel.exportRecord(item, targetRootFile)
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
