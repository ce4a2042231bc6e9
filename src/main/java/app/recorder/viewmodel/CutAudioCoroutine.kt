/*
 * Copies one range of a record's audio into outFile. It seeks the source to startOffset
 * (milliseconds), then reads roughly 100 ms chunks through AudioPlayer and hands each to a
 * RecordWriter chosen by the output file extension. Progress goes to the main thread after each
 * chunk. On success the output is added through StateHolder and logged. On an exception the
 * partial file is deleted and the message toasted, and onComplete runs on the main thread either
 * way.
 */
package app.recorder.viewmodel

import android.app.Activity
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.billing.Telemetry
import writer.RecordWriter
import cn.jalvovio.recorder.model.Record
import com.un4seen.bass.BASS
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cutAudio(
    record: Record, finalSize: Long, startOffset: Long, outFile: File,
    exporter: StateHolder, context: Activity, onProgress: (Int) -> Unit,
    onComplete: () -> Unit
) {
    var audioPlayer: AudioPlayer? = null
    var fout: FileOutputStream? = null
    try {
        audioPlayer = AudioPlayer(record.path, 4)
        val bufferProgress = 100L
        // The chunk size is the byte count of 0.1 s in this channel's format, so it depends on its
        // sample rate and channel count.
        val buffer =
            BASS.BASS_ChannelSeconds2Bytes(audioPlayer.channel, bufferProgress / 1000.0).toInt()
        val recordWriter = RecordWriter.RecordWriterFactory
            .createFor(record, buffer, outFile.extension)
        fout = FileOutputStream(outFile)

        BASS.BASS_ChannelSetPosition(
            audioPlayer.channel,
            BASS.BASS_ChannelSeconds2Bytes(
                audioPlayer.channel,
                startOffset / 1000.0
            ),
            0
        )

        var currentPosition = 0L

        do {
            val data = audioPlayer.getData(buffer)
            // An empty read ends the copy early, even before finalSize is reached.
            if (data.isEmpty()) break
            recordWriter?.write(fout, data, data.size)
            currentPosition = audioPlayer.position
            // With startOffset 2000, finalSize 10000 and position 6000, progress is 100 -
            // 4000/8000*100 = 50.
            withContext(Dispatchers.Main) {
                // Percentage of the selected range already written
                val progress =
                    100 - ((finalSize - currentPosition).toDouble() / (finalSize - startOffset) * 100).toInt()
                onProgress(progress)
            }
        } while (currentPosition < finalSize)

        recordWriter?.finish(fout, outFile)
        fout.close()
        audioPlayer.release()
        exporter.addNewRecord(context, record, outFile)
        Telemetry.logEvent(
            "cut_save",
            "duration" to "${finalSize - startOffset}"
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
        outFile.delete()
        withContext(Dispatchers.Main) {
            ex.message?.let { AppUtils.postToast(it) }
        }
    } finally {
        audioPlayer?.release()
        fout?.close()
        withContext(Dispatchers.Main) {
            onComplete()
        }
    }
}
