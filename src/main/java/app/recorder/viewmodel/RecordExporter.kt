package app.recorder.viewmodel

import android.content.Context
import android.view.Menu
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.recorder.db.updateRecordsWrapper
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.BaseCheckItem
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDirWithRecordCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

/** The record list screen's view model (RecordListFragment): load, search, move, trash, export. */
class RecordExporter : RecordListViewModel() {

    fun getRecordsLiveData(): MutableLiveData<List<Record>> = records

    fun getAllRecordsLaunch(dirId: String?) = getAllRecords(dirId)

    /** Enables the menu's move item only when another folder exists. */
    fun checkMoveIconSuspend(dirId: String?, menu: Menu) {
        viewModelScope.launch(Dispatchers.IO) { checkMoveIcon(dirId, menu) }
    }

    /** Moves the records to the trash, then runs onDone on the main thread. */
    fun deleteRecords(items: List<BaseCheckItem>, onDone: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            RemoveRecordsToTrashJob(items, this@RecordExporter).run()
            withContext(Dispatchers.Main) { onDone() }
        }
    }

    fun removeRecords(items: List<BaseCheckItem>) {
        viewModelScope.launch(Dispatchers.IO) { RemoveRecordsToTrashJob(items, this@RecordExporter).run() }
    }

    /** Asks for a target folder (all but dirId) and moves the records there. */
    fun moveRecordsLaunch(dirId: String?, context: Context, files: List<Record>) {
        viewModelScope.launch(Dispatchers.IO) { moveRecords(dirId, context, files, this@RecordExporter) }
    }

    /** Puts the records into target's folder and posts its id, so the main screen shows it. */
    fun moveRecords(files: List<Record>, target: RecordDirWithRecordCount) {
        val dir = target.recordDir
        files.forEach { it.dirId = dir.id }
        viewModelScope.launch(Dispatchers.IO) {
            updateRecordsWrapper(files.toTypedArray(), RecordDirEventPoster(dir))
        }
    }

    fun exportRecord(record: Record?, audioDir: DocumentFile?) = exportRecord(this, record, audioDir)

    companion object {
        @JvmStatic
        fun exportRecord(exporter: RecordExporter, record: Record?, audioDir: DocumentFile?) {
            // record and audioDir must be non-null or this throws; a missing source file exports
            // nothing.
            val file = File(record!!.path)
            if (file.exists()) {
                // An unknown mime type falls back to an empty string.
                val mimeType: String =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(record.format) ?: ""
                // The name is "name.format", e.g. "memo" and "m4a" give "memo.m4a"; a null result
                // writes nothing.
                val exportFile = audioDir!!.createFile(mimeType, record.name + "." + record.format)
                if (exportFile != null) {
                    val uri = exportFile.uri
                    if (uri != null) {
                        val outputStream =
                            MainApp.instance.contentResolver.openOutputStream(uri)
                        outputStream.use {
                            FileInputStream(file).use { inputStream ->
                                val buffer = ByteArray(8192)
                                var bytesRead: Int
                                // Copies in 8192-byte chunks and writes only bytesRead, since the last
                                // read may be short.
                                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                    outputStream?.write(buffer, 0, bytesRead)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
