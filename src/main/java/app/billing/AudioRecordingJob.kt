/*
 * Runs one recording session on a RecorderState. It starts the AudioRecord and reads buffers until
 * isRecording turns false, handing each buffer to every listener and to a RecordWriter picked from
 * the output file's extension. Once recording ends it stops the recorder, lets the writer finish
 * the file and reports success. Meanwhile a self-reposting tick on mainHandler reports elapsed
 * time each second. This loop never sets isRecording or isPaused, so another thread must change
 * them to pause or end it.
 */
package app.billing

import android.media.AudioRecord
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import app.logging.Logger2
import writer.RecordWriter

/** The recorder object this loop runs on, under the name the loop was written against. */
internal typealias AudioRecorderPro = RecorderState

// The recorder's listeners and writer under the names this loop calls them by.
private val RecorderState.timeListeners get() = listeners

/** The clock tick: reports the duration so far, the time recorded before plus the current run. */
private fun RecorderState.RecorderListener.onRecording(startTime: Long, pauseTime: Long) =
    onPaused(startTime + System.currentTimeMillis() - pauseTime)

private fun RecorderState.RecorderListener.onData(bytesRead: Int, data: ByteArray) = onAudioData(bytesRead, data)

/** The recording ended with its file complete. */
private fun RecorderState.RecorderListener.onSuccess(duration: Long) = onProgress(duration)

/**
 * These getters feed the writer factory: its channel-config argument receives channelCount and its
 * format argument receives bitRate.
 */
private val RecorderState.AudioInfo.channelConfig get() = channelCount
private val RecorderState.AudioInfo.audioFormat get() = bitRate

private fun RecordWriter.writeDataToFile(outputStream: FileOutputStream, data: ByteArray, count: Int) = write(outputStream, data, count)
private fun RecordWriter.addHeader(outputStream: FileOutputStream, file: File) = finish(outputStream, file)

internal fun AudioRecorderPro.run() {
    audioRecord?.startRecording()
    // Each read asks for at most channelCount bytes, so this buffer's size caps every chunk handed
    // on.
    var data = ByteArray(channelCount)
    var openStream: FileOutputStream? = null
    try {
        // Reposts itself every 1000 ms while isRecording holds; an exception from a listener is
        // logged and also skips the repost, so the ticking stops there.
        val nextTask = object : Runnable {
            override fun run() {
                try {
                    timeListeners.forEach {
                        it.onRecording(startTime, pauseTime)
                    }

                    if (isRecording) {
                        mainHandler.postDelayed(this, 1000)
                    }
                } catch (e: Exception) {
                    Logger2.w(e)
                }
            }
        }
        mainHandler.postDelayed(nextTask, 1000)

        // A null outputFile makes this constructor throw, which lands in the outer catch and its
        // cleanup.
        val fileOutputStream = FileOutputStream(outputFile)
        // Held outside the try so the catch block can still close the stream.
        openStream = fileOutputStream
        val format = outputFile?.extension
        // The fallback format applies only when outputFile is null, since a file named "take"
        // yields an extension of "", not null; with no audioInfo the writer is null and audio
        // reaches listeners but is never written.
        val writer: RecordWriter? = audioInfo?.let { info -> RecordWriter.RecordWriterFactory.create(format ?: AppSettings.audioFormat, info.sampleRate, info.channelConfig, channelCount, info.audioFormat) }
        // WavRecordWriter.finish writes its 44-byte header over the file's start: keep those bytes free.
        if (writer is writer.WavRecordWriter) fileOutputStream.write(ByteArray(44))
        while (isRecording) {
            // While paused the loop spins, re-checking both flags without reading.
            if (isPaused) {
                continue
            }
            audioRecord?.let {
                val read = it.read(data, 0, channelCount)
                if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                    var readData = data
                    // Listeners get the shared buffer that the next read overwrites, so one that
                    // keeps the data must copy it.
                    timeListeners.forEach {
                        it.onData(read, readData)
                    }
                    writer?.writeDataToFile(fileOutputStream, data, read)
                }
            }
        }

        // A failure stopping or releasing the recorder is only logged; the file is still finished
        // below.
        try {
            audioRecord?.stop()
            audioRecord?.release()
            audioRecord = null
        } catch (e: Exception) {
            Logger2.e(e, "关闭错误")
        }

        // finish runs only after the last chunk is written, while the stream is still open.
        outputFile?.also {
            writer?.addHeader(fileOutputStream, it)
        }

        try {
            fileOutputStream.close()
        } catch (e: IOException) {
            Logger2.e(e, "关闭错误")
        }

        // Each listener receives startTime before it is reset; nothing is reported when outputFile
        // is null.
        timeListeners.forEach {
            if (outputFile != null) {
                it.onSuccess(startTime)
            }
        }
        startTime = 0
    } catch (e: Exception) {
        Logger2.w(e)

        // Drops every pending post on mainHandler, ending the tick, which on the normal path stops
        // only once isRecording is false.
        mainHandler.removeCallbacksAndMessages(null)

        try {
            audioRecord?.stop()
        } catch (e2: Exception) {
            Logger2.e(e2, "关闭错误")
        }
        audioRecord?.release()
        audioRecord = null
        try {
            openStream?.close()
        } catch (e2: IOException) {
            Logger2.e(e2, "关闭错误")
        }

        pauseTime = 0
    }
}
