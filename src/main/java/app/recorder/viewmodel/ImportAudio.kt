/*
 * Imports audio documents chosen by URI into the app's record storage. Each document that exists
 * and is readable is probed with AudioPlayer for its length and channel info, copied into a new
 * unique file, and saved as a complete Record through addRecord. Progress is reported on the main
 * thread as the percentage of bytes copied out of the summed size of all documents. A failure on
 * one document is logged and skipped, and onFinished plus a StringEvent post run on the main
 * thread after the loop.
 */
package app.recorder.viewmodel

import android.net.Uri
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.billing.RecordFiles
import app.billing.Telemetry
import androidx.documentfile.provider.DocumentFile
import app.recorder.db.addRecord
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importAudio(uris: List<Uri>, progressCallback: (Int) -> Unit, onFinished: () -> Unit) {
    val items = uris.asSequence().mapNotNull {
        DocumentFile.fromSingleUri(MainApp.instance, it)
    }.filter { it.exists() && it.canRead() }

    // Total size of all importable items, used for the progress percentage
    var duration: Long = 0
    for (item in items) {
        duration += item.length()
    }
    var current: Long = 0
    // items is a lazy sequence, so this second pass rebuilds each DocumentFile and rechecks exists
    // and canRead.
    for (item in items) {
        var player: AudioPlayer? = null
        try {
            val ext = item.name?.substringAfterLast('.', "") ?: ""
            val label = item.name?.substringBeforeLast('.') ?: ""

            val uri = item.uri
            // This descriptor goes to AudioPlayer, and a second one is opened below for the byte
            // copy; a null skips the document with no record.
            val file = MainApp.instance.contentResolver.openFileDescriptor(uri, "r") ?: continue
            player = AudioPlayer(file, 4)
            // Without channel info the document is skipped, but finally still releases the player.
            val channel = player.getChannelInfo() ?: continue
            val audioLength = player.duration

            val now = System.currentTimeMillis()
            val out = RecordFiles.getUniqueFile(0, label, ext)
            FileOutputStream(out).use { output ->
                MainApp.instance.contentResolver.openFileDescriptor(
                    uri, "r"
                ).use { pfd ->
                    val input = FileInputStream(pfd?.fileDescriptor)
                    val buf = ByteArray(1024 * 4)
                    var len: Int
                    while (input.read(buf).also { len = it } > 0) {
                        output.write(buf, 0, len)
                        current += len
                        withContext(Dispatchers.Main) {
                            // For example, 2,000,000 bytes copied of 8,000,000 in total reports
                            // 25.
                            progressCallback((current / duration.toFloat() * 100).toInt())
                        }
                    }
                    input.close()
                }
            }
            // An imported file is complete as it is.
            val record = Record(
                out.nameWithoutExtension,
                audioLength,
                now,
                now,
                Long.MAX_VALUE,
                out.absolutePath,
                ext,
                out.length(),
                channel.freq,
                channel.chans,
                0,
                1.0f,
                1.0f,
                isComplete = true,
            )
            withContext(Dispatchers.IO) {
                addRecord(record)
            }
        } catch (e: Exception) {
            Telemetry.recordException(e)
            e.printStackTrace()
            // Only RuntimeException messages reach the user as a toast; other exceptions are only
            // logged.
            if (e is RuntimeException) withContext(Dispatchers.Main) {
                e.message?.let {
                    AppUtils.postToast(it)
                }
            }
        } finally {
            player?.release()
        }
    }

    withContext(Dispatchers.Main) {
        onFinished()
        LiveEventBus.get(StringEvent::class.java).post(StringEvent(null))
    }
}
