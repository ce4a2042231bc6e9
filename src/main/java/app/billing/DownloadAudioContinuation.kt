package app.billing

/* The app log is Logger2, and the file's format is its extension (Kotlin's File.extension):
import app.log.Logger
import app.naming.AudioFileNamer
*/
import app.logging.Logger2 as Logger
import app.recorder.db.addRecord
/* The request is RxHttp's (BaseRequest.get), downloaded with its toDownloadFlow:
import app.request.Requests
import app.upload.AudioUploader
*/
import app.request.BaseRequest
import rxhttp.toDownloadFlow
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.io.File

suspend fun download(fileName: String, extension: String, url: String, progressCallback: suspend (Int) -> Unit): Record? {
    return try {
        val outputFile = RecordFiles.getUniqueFile(0, fileName, extension)
        // The download goes to a temporary file next to the destination first
        val tmpFile = outputFile.let {
            val dir = it.parent
            val tmpName = it.name + "tmp"

            File(dir, tmpName)
        }.also {
            if (it.exists()) {
                it.delete()
            }
        }
        BaseRequest.get(url).toDownloadFlow(tmpFile.absolutePath)
            .onEach { progress ->
                progressCallback(progress.progress)
            }.collect()
        // The destination name only appears once the download finished without throwing.
        if (tmpFile.exists()) {
            tmpFile.renameTo(outputFile)
        }

        // The file is opened only to read its duration and channel info. If that fails, the file
        // is deleted and the error rethrown.
        val player = try {
            AudioPlayer(outputFile.absolutePath, 4)

        } catch (e: Exception) {
            outputFile.delete()
            throw e
        }
        // Returns null without inserting a record. The downloaded file is kept.
        val channelInfo = player.getChannelInfo() ?: return null.also { Logger.logMessage("获取音频信息失败") }
        val currentTime = System.currentTimeMillis()
        Record(
            fileName, player.getDuration(), currentTime, currentTime, Long.MAX_VALUE, outputFile.absolutePath,
            outputFile.extension, outputFile.length(), channelInfo.freq, channelInfo.chans,
            0, 1.0f, 1.0f
        ).also {
            // The record is inserted on the main thread.
            // (Room refuses queries there: the insert runs on IO.)
            withContext(Dispatchers.IO) {
                addRecord(it)
            }
        }
    } catch (e: Exception) {
        // Logged, then rethrown, so callers still see the failure.
        Logger.logError(e)
        throw e
    }
}
