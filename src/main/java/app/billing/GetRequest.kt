/*
 * Records audio from the shared recorder into the output file until recording ends, then releases
 * the recorder and finalizes the file. Each read buffer goes to the media callback. The callback's
 * processed 16-bit samples are then drained in chunks, turned into little-endian bytes in
 * tempBuffer, and passed to a format-specific writer. All configuration and flags come from
 * RecordingState, which this function reads and also updates: it clears audioRecord and
 * durationMillis. Listeners get the final duration after the stream is closed.
 */
package app.billing

import kotlinx.coroutines.Dispatchers
import app.logging.Logger2
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import writer.RecordWriter

suspend fun GetRequest() {
    RecordingState.audioRecord?.startRecording()
    val tempBuffer = ByteArray(RecordingState.bufferSize)
    val byteBuffer1 = ByteArray(RecordingState.bufferSize)
    var fos: FileOutputStream
    try {
        // The second argument opens the file in append mode while paused, so resumed recording
        // continues the same file instead of truncating it.
        fos = FileOutputStream(RecordingState.outputFile!!, RecordingState.paused)
    } catch (e: Exception) {
        e.printStackTrace()
        return
    }

    val recorderWav = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
    val fileName = RecordingState.outputFile?.extension

    val tempBufSize = RecordingState.bufferSize

    // 使用 Factory 方法
    val formatInfo = RecordingState.format
    // Without a format no writer exists, so samples are still drained from the callback but
    // nothing is written to the file.
    val writer = if (formatInfo != null) {
        RecordWriter.RecordWriterFactory.create(
            fileName ?: AppSettings.audioFormat,
            formatInfo.sampleRate,
            formatInfo.channelCount,
            tempBufSize,
            formatInfo.bitrate
        )
    } else null

    // Schedules the first clock tick on the main handler one second after recording begins.
    RecordingState.mainHandler.postDelayed(ClockTickRunnable(0), 1000)
    try {
    while (RecordingState.recording.get()) {
        // While stopped, the loop keeps spinning without reading until stopped clears or recording
        // ends.
        if (RecordingState.stopped.get()) continue
        val bytesRead =
            RecordingState.audioRecord?.read(
                byteBuffer1, 0,
                RecordingState.bufferSize
            )
            ?: 0

        // Only a read result of -3 skips processing; zero and other negative counts are still
        // pushed to the callback.
        if (-3 != bytesRead) try {
            RecordingState.mediaCallback?.push(bytesRead, byteBuffer1)

            // 循环取出 mediaCallback 已处理的数据并写入文件
            while (true) {
                // 将输出缓冲区中的样本转换为小端字节，返回写入的字节数
                val readBytes: Int
                val processor = RecordingState.mediaCallback
                if (processor != null) {
                    // This is the most frames per channel that fit in tempBuffer at two bytes per
                    // sample. For example, bufferSize 4096 and 2 channels give 1024; with 1500
                    // available, 1024 are written and 476 remain, while with 300 available, all
                    // 300 are written and none remain.
                    var sampleCount = RecordingState.bufferSize / (processor.channelCount * 2)
                    val availableSamples = processor.outputSampleCount
                    if (availableSamples != 0 && sampleCount != 0) {
                        val remainingSamples: Int
                        if (availableSamples > sampleCount) {
                            remainingSamples = availableSamples - sampleCount
                        } else {
                            sampleCount = availableSamples
                            remainingSamples = 0
                        }
                        var index = 0
                        while (index < processor.channelCount * sampleCount) {
                            val sample = processor.outputBuffer[index]
                            // Each sample takes two bytes, stored low byte first, which keeps the
                            // little-endian order the writer receives.
                            val byteIndex = index shl 1
                            tempBuffer[byteIndex] = (sample.toInt() and 0xff).toByte()
                            tempBuffer[byteIndex + 1] = (sample.toInt() shr 8).toByte()
                            index++
                        }
                        val outputBuffer = processor.outputBuffer
                        processor.move(outputBuffer, 0, outputBuffer, sampleCount, remainingSamples)
                        // Storing the leftover count lets the next pass of the inner loop drain
                        // what did not fit this time.
                        processor.outputSampleCount = remainingSamples
                        // This is the byte count the writer gets: 1024 frames × 2 bytes × 2
                        // channels gives 4096.
                        readBytes = sampleCount * 2 * processor.channelCount
                    } else {
                        readBytes = 0
                    }
                } else {
                    readBytes = 0
                }
                val floatBuffer = ShortArray(tempBuffer.size / 2)
                ByteBuffer.wrap(tempBuffer).order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer()
                    .get(floatBuffer)
                /* A call into an unidentified library with these samples (its result is unused; no public equivalent):
                u1f24.u42ed_2.ᚻ(floatBuffer)
                */

                if (readBytes > 0 && writer != null) {
                    writer.write(
                        fos, tempBuffer,
                        readBytes
                    )
                }

                // The inner loop ends only when a pass drains nothing, so each read's output is
                // emptied fully before the next read.
                if (readBytes <= 0) break
            }
        } catch (e: Exception) {
            Telemetry.recordException(e)
            Logger2.error(e, "错误")
            // Cleanup runs on the main thread; the outer loop still exits only once the recording
            // flag is cleared.
            withContext(Dispatchers.Main) {
                RecordingCleanupCoroutine()
            }
        }
    }

    // 释放 AudioRecord
    try {
        RecordingState.audioRecord?.stop()
        RecordingState.audioRecord?.release()
        RecordingState.audioRecord = null
    } catch (e: Exception) {
        Telemetry.recordException(e)
        Logger2.error(e, "关闭错误")
    }

    // 写入 finish
    if (RecordingState.outputFile != null && writer != null) {
        // The writer is finished only after the recorder is released, and while the stream is
        // still open.
        writer.finish(fos, RecordingState.outputFile!!)
    }

    } finally {
        // The finally block closes the stream even when stopping the recorder or finishing the
        // writer throws.
        try {
            fos.close()
        } catch (e: IOException) {
            Logger2.error(e, "关闭错误")
        }
    }

    // Listeners get the final duration only when an output file is set, and before the duration is
    // reset to zero.
    for (listener in RecordingState.listeners) if ((RecordingState.outputFile) != null) {
        listener.onTimeUpdate(RecordingState.durationMillis)
    }

    // 重置录音时长
    RecordingState.durationMillis = 0L
}
