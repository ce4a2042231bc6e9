package app.billing

import android.os.Handler
import android.os.Looper
import cn.jalvovio.recorder.model.AudioLocale
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.worker.SpeechRecognitionWorker
import com.microsoft.cognitiveservices.speech.CancellationErrorCode
import java.math.BigInteger
import java.util.concurrent.Semaphore

class SpeechRecognizerHelper(worker: SpeechRecognitionWorker) {
    @JvmField val listener: RecognitionListener? = worker
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts with zero permits, so any acquire blocks until a release.
     */
    @JvmField val semaphore = Semaphore(0)

    private val recognizerResources by lazy(RecorderSupplier)

    /** The recognition locales (AppUtils.getAudioLocales()), indexed by AppSettings.audioLocaleIndex. */
    @Suppress("UNCHECKED_CAST")
    val locales: List<AudioLocale> get() = recognizerResources as List<AudioLocale>

    /** Recognizes the record's audio; blocks until the session stops, so call it off the main thread. */
    suspend fun startRecognition(record: Record) = StartRecognitionContinuation(record, this).start()

    interface RecognitionListener {
        fun onStart()
        fun onStop()
        fun onSessionStarted()
        fun onRecognizing(offset: Long, text: String?)
        fun onResult(offset: Long, text: String?)
        fun onRecognized(offset: Long, text: String?) = onResult(offset, text)
        fun onCanceled(reason: String?, errorCode: CancellationErrorCode)
        fun onError(error: Exception)
        /** Recognition of the whole audio has ended. */
        fun onComplete() {}
    }

    // Converts 100-nanosecond ticks to milliseconds.
    fun ticksToMillis(ticks: BigInteger): Long {
        // Integer division truncates, e.g. 25,015,000 ticks / 10,000 = 2,501 ms; toLong keeps only
        // the low 64 bits if out of range.
        return ticks.divide(BigInteger("10000")).toLong()
    }

    companion object {
        /** ticksToMillis for Java callers that pass the helper. */
        @JvmStatic
        fun ticksToMillis(helper: SpeechRecognizerHelper, ticks: BigInteger): Long = helper.ticksToMillis(ticks)

        /* The speech SDK's native libraries; the SDK here is a plain-Java stand-in, so there is nothing to load:
        init {
            // Runs once, when the companion object is first initialized.
            showToast("Microsoft.CognitiveServices.Speech.java.bindings")
            showToast("Microsoft.CognitiveServices.Speech.core")
        }
        */
    }

}
