/*
 * Downloads a tone's preview audio into a temporary file, renames it to the target file, then
 * calls onComplete on the main thread. The tone's downloading flag is true for the whole job and
 * is cleared in finally even when the download fails. Errors are logged and not rethrown, so a
 * failed download skips onComplete.
 */
package app.recorder.viewmodel

import app.logging.Logger2
/* The download is RxHttp's toDownloadAwait on the request:
import app.recorder.audio.AudioUploader
*/
import rxhttp.toDownloadAwait
import app.request.BaseRequest
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.ToneChild
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 下载试听
 */
class DownloadTestAudioJob(
    val toneChild: ToneChild,
    val file: File,
    val onComplete: () -> Unit
) {
    suspend fun run() {
        toneChild.downloadingTestAudio = true
        // 先下载到临时文件，完成后再重命名为目标文件
        val tmpFile = File(file.parent, file.name + ".tmp").apply {
            if (exists()) {
                delete()
            }
        }
        try {
            try {
                // Fetches resourceHost plus "audios/" plus the target's name, so a target named
                // tone1.mp3 requests audios/tone1.mp3.
                val getRequest = BaseRequest.get(
                    AppConfig.globalConfig.resourceHost + "audios/" + file.name
                )
                getRequest.toDownloadAwait(tmpFile.absolutePath).await()
                if (tmpFile.exists()) {
                    tmpFile.renameTo(file)
                }
                withContext(Dispatchers.Main) {
                    onComplete.invoke()
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
        } finally {
            toneChild.downloadingTestAudio = false
        }
    }
}

/** The tone's downloading flag under the name this job uses. */
private var ToneChild.downloadingTestAudio: Boolean
    get() = isDownloadingTestAudio
    set(value) { isDownloadingTestAudio = value }
