package app.billing

import android.os.Handler
import android.os.Looper
import cn.jalvovio.recorder.worker.SpeechRecognitionWorker
import com.microsoft.cognitiveservices.speech.CancellationErrorCode
import java.math.BigInteger
import java.util.concurrent.Semaphore

class SpeechRecognizerHelper(worker: SpeechRecognitionWorker) {
    private val listener: RecognitionListener = worker
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts with zero permits, so any acquire blocks until a release.
     */
    private val semaphore = Semaphore(0)

    private val recognizerResources by lazy(RecognizerResourcesProvider)

    interface RecognitionListener {
        fun onStart()
        fun onStop()
        fun onSessionStarted()
        fun onRecognizing(offset: Long, text: String?)
        fun onRecognized(offset: Long, text: String?)
        fun onCanceled(reason: String?, errorCode: CancellationErrorCode?)
        fun onError(error: Exception?)
    }

    // Converts 100-nanosecond ticks to milliseconds.
    fun ticksToMillis(ticks: BigInteger): Long {
        // Integer division truncates, e.g. 25,015,000 ticks / 10,000 = 2,501 ms; toLong keeps only
        // the low 64 bits if out of range.
        return ticks.divide(BigInteger("10000")).toLong()
    }

    companion object {
        init {
            // Runs once, when the companion object is first initialized.
            showToast("Microsoft.CognitiveServices.Speech.java.bindings")
            showToast("Microsoft.CognitiveServices.Speech.core")
        }
    }

}
