/*
 * Builds a Record for an audio file from the file's name, path, extension and size and from what
 * AudioInfoReader reports, then stores it on the IO dispatcher and returns it. Template values win
 * over the reader's values, which win over 0. The dirId argument wins over the template's.
 */
package app.recorder.db

/* AudioInfoReader is in this package; name and format of the file are Kotlin's File.nameWithoutExtension and File.extension:
import app.billing.AudioInfoReader
import app.io.AudioFileNamer
*/
import cn.jalvovio.recorder.model.Record
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AddRecordCoroutine(template: Record?, file: File, dirId: Long?): Record {
    val audioInfo = AudioInfoReader.getInfo(file)
    // Unreadable info gives 0. Otherwise integer division by 1000 applies, so 65400 becomes 65.
    val duration = audioInfo?.duration ?: 0L
    val createdAt = System.currentTimeMillis()
    val data = Record(
        file.nameWithoutExtension,
        duration / 1000,
        createdAt,
        createdAt,
        Long.MAX_VALUE,
        file.absolutePath,
        file.extension,
        file.length(),
        template?.sampleRate ?: audioInfo?.sampleRate ?: 0,
        template?.channelCount ?: audioInfo?.channelCount ?: 0,
        template?.bitrate ?: audioInfo?.bitrate ?: 0,
        template?.speed ?: 1f,
        template?.pitch ?: 1f,
        dirId ?: template?.dirId,
        false,
        template == null || template.isComplete
    )
    // Only the insert switches dispatchers; reading the file info runs on the caller's.
    withContext(Dispatchers.IO) {
        addRecord(data)
    }
    return data
}
