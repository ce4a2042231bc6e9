/*
 * Renders a recording through an AudioPlayer with an effect applied and writes the processed data
 * to a new file, reporting progress on the main thread. Chunks are read until an empty one arrives
 * and are passed to the RecordWriter. The file is then finished and handed to the view model as a
 * new record. On any exception the partial file is deleted and the message is shown in a toast.
 * The player, stream and dialog are released in every case.
 */
package app.recorder.viewmodel

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.billing.AudioPlayer
import app.billing.Telemetry
import app.listeners2.ProgressDialog2
import writer.RecordWriter
import cn.jalvovio.recorder.model.AudioEffect
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class SaveEffectCoroutine(
    private val play: Record,
    private val effect: AudioEffect,
    private val newFile: File,
    private val recordWriter: RecordWriter,
    private val exporter: NewRecordViewModel,
    private val activity: Activity,
    private val progressListener: ProgressDialog2,
    private val pg: AlertDialog
) {
    suspend fun run() {
        var player: AudioPlayer? = null
        var stream: FileOutputStream? = null
        try {
            player = AudioPlayer(play.path, 4)
            player.addEffects(effect)
            val outputStream = FileOutputStream(newFile)
            stream = outputStream
            var percent: Float
            val max = player.length
            var position = 0
            while (true) {
                // Each pass requests 10 * 1024 = 10240 bytes, and an empty result ends the loop.
                val data = player.getData(10 * 1024)
                if (data.isEmpty()) {
                    break
                }
                recordWriter.write(outputStream, data, data.size)
                position += data.size
                // Example: with max 102400, the first 10240-byte chunk gives 10 percent, and the
                // cap below keeps the reported value at most 99.
                percent = position.toFloat() / max * 100

                if (percent > 99f) {
                    percent = 99f
                }
                withContext(Dispatchers.Main) {
                    progressListener.setProgress2(percent.toInt())
                }

                if (data.isEmpty()) {
                    break
                }
            }
            // Finishing comes before close and before the record is registered, so the file is
            // complete when it is added.
            recordWriter.finish(outputStream, newFile)
            outputStream.close()
            exporter.addNewRecord(activity, play, newFile)
            Telemetry.logEvent("effect_save")
        } catch (e: Exception) {
            e.printStackTrace()
            newFile.delete()
            withContext(Dispatchers.Main) {
                if (!activity.isDestroyed)
                    Toast.makeText(activity, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
            }
        } finally {
            player?.release()
            // Close errors are ignored here so that the dialog below is still dismissed.
            runCatching { stream?.close() }
            withContext(Dispatchers.Main) {
                if (!activity.isDestroyed)
                    pg.dismiss()
            }
        }
    }
}
