package app.recorder.ui

import audio.AudioUploader
import files.AudioFileNamer
import java.io.File

class ExportFileAction(
    val item: RecordItem,
) : (File) -> Unit {
    override fun invoke(it: File) {
        // Names the upload after the given file but uploads the record's own path.
        AudioUploader.upload(AudioFileNamer.nameOf(it), item.record.path, NoopFileAction)
    }
}
