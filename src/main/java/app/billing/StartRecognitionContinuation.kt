/*
 * Feeds a recording's sample data through a pull stream into a continuous speech recognizer, then
 * waits on the helper's semaphore until an event handler releases it. The recognition language
 * comes from the app's locale index. The pull callback reads from a BASS channel of an
 * AudioPlayer. Handlers built with kind numbers forward recognizer events to the helper, and
 * errors reach the helper's listener on the main thread.
 */
package app.billing

import cn.jalvovio.recorder.RecorderBridge
import cn.jalvovio.recorder.model.Record
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback
import com.microsoft.cognitiveservices.speech.util.EventHandler
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl
import com.un4seen.bass.BASS
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger2

/**
 * The event handlers are raw Java EventHandlers, each serving several event kinds by its kind
 * number, so they are registered for whatever event type the recognizer's event carries.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> EventHandlerImpl<T>.addEventListener(handler: EventHandler<*>) = addEventListener(handler as EventHandler<T>)

/**
 * 通过语音服务将录音连续识别为文字
 */
class StartRecognitionContinuation(
    private val  record: Record,
    private val model: SpeechRecognizerHelper
) {
    suspend fun start() {
        try {
            val player = AudioPlayer(record.path, 4)
            val converter = RecorderBridge()
            // The language and word-level timestamp settings are applied to this config before the
            // recognizer is built from it.
            val config = converter.getTVzuZwOA()
            // 未选择语言（-1）时使用 en-US
            val languageModel = if (AppSettings.audioLocaleIndex != -1)
                // An index of -1 means no locale was chosen. Any other index must lie within
                // model.locales, or the lookup throws and lands in the outer catch.
                model.locales[AppSettings.audioLocaleIndex].code else "en-US"
            config.setSpeechRecognitionLanguage(
                 languageModel
            )
            config.requestWordLevelTimestamps()
            val pullStream = object : PullAudioInputStreamCallback() {
                override fun close() {
                    player.release()
                }

                override fun read(p0: ByteArray): Int {
                    // Each read allocates a fresh direct buffer the size of the service's request
                    // for the channel data.
                    val buffer = ByteBuffer.allocateDirect(p0.size)
                    var read = BASS.BASS_ChannelGetData(player.channel, buffer, buffer.capacity())
                    // BASS returns -1 on error, and then nothing is copied and 0 bytes are
                    // reported. For example, a 3200-byte request answered with 3200 copies all
                    // 3200 bytes into p0.
                    if (read != -1) {
                        buffer.position(0)
                        buffer.get(p0, 0, read)
                        buffer.position(0)
                    }
                    read = maxOf(read, 0)
                    Logger2.sink.log("read:$read,时间:${player.getPosition()}")

                    return read
                }
            }
            // The stream is declared as 16-bit PCM at the record's sample rate and channel count,
            // so the channel data must arrive in that layout.
            val audioConfig =
                AudioConfig.fromStreamInput(
                    AudioInputStream.createPullStream(
                        pullStream,
                        AudioStreamFormat.getWaveFormatPCM(
                            record.sampleRate.toLong(),
                            16.toShort(),
                            record.channelCount.toShort()
                        )
                    )
                )
            val recognizer = SpeechRecognizer(config, audioConfig)
            // Each handler class is attached to several events, and its kind number tells it which
            // event it is serving.
            recognizer.sessionStarted.addEventListener(RecognitionEventHandler(model, 0))
            recognizer.speechStartDetected.addEventListener(CanceledEventHandler(model, 0));
            recognizer.recognizing.addEventListener(RecognizingEventHandler(model, 0))
            recognizer.recognized.addEventListener(RecognitionEventHandler(model, 1))
            recognizer.canceled.addEventListener(CanceledEventHandler(model, 1))
            recognizer.sessionStopped.addEventListener(RecognizingEventHandler(model, 1));
            recognizer.speechEndDetected.addEventListener(RecognitionEventHandler(model, 2));
            try {
                // Start is awaited before blocking, so a start failure throws straight to the
                // catch and the semaphore is never waited on.
                recognizer.startContinuousRecognitionAsync().get()
                val sink = Logger2.sink
                sink.log("开始阻塞")
                // This blocks the current thread until an event handler releases model.semaphore.
                // Stopping happens only after that release.
                model.semaphore.acquire()
                recognizer.stopContinuousRecognitionAsync().get()
                sink.log("结束阻塞")
            } finally {
                // Closing also runs when start, wait or stop throws.
                recognizer.close()
            }


        } catch (e: Exception) {
            // 切换到主线程回调错误
            withContext(Dispatchers.Main) {
                e.printStackTrace()
                // With no listener set, the error is only printed.
                model.listener?.onError(e)
            }
        }
    }
}
