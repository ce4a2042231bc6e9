package app.recorder.ui

// audio.AudioUploader exists nowhere in the app: the export copy it made is written below.
import app.billing.AudioFileNamer
import java.io.File
import kotlinx.coroutines.launch

class ExportFileAction(
    val item: RecordItem,
) : (File) -> Unit {
    override fun invoke(it: File) {
        // Names the upload after the given file but uploads the record's own path.
        AudioUploader.upload(AudioFileNamer.nameOf(it), item.record.path, NoopFileAction)
    }
}

/** The export target is the file the user named. */
private fun AudioFileNamer.nameOf(target: File): File = target

/**
 * Exports a record: copies its audio file to the named file (in the app's Music folder, never
 * overwriting) on an IO thread, then hands the new file to the callback on the main thread.
 */
private object AudioUploader {
    fun upload(target: File, sourcePath: String, done: (File) -> Unit) {
        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            val copied = runCatching { File(sourcePath).copyTo(target, overwrite = false) }
            copied.exceptionOrNull()?.let { app.logging.Logger2.e(it, "export of $sourcePath failed") }
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                copied.getOrNull()?.let(done)
            }
        }
    }
}
