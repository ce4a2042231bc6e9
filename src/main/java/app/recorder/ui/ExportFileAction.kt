package app.recorder.ui

// audio.AudioUploader exists nowhere in the app: the rename it starts (renameRecordSuspend) is written below.
import java.io.File
import kotlinx.coroutines.launch

class ExportFileAction(
    val item: RecordItem,
) : (File) -> Unit {
    override fun invoke(it: File) {
        // Names the upload after the given file but uploads the record's own path.
        AudioUploader.upload(it.nameWithoutExtension, item.record.path, NoopFileAction)
    }
}

/**
 * Renames a record (its file beside the old one, keeping the extension, and its row) on an IO
 * thread; a name already taken there is reported in a toast. done gets the renamed file.
 */
private object AudioUploader {
    fun upload(newName: String, sourcePath: String, done: (File) -> Unit) {
        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            app.recorder.db.renameRecordSuspend(sourcePath, newName, { app.billing.AppUtils.showToast(it) }, null, done)
        }
    }
}
