/*
 * Runs one background transcription job for the record whose id is in the input data. It loads the
 * record, sets hasSpeech, saves it, clears the record's old text and passes it to
 * SpeechRecognizerHelper, with this worker as the recognition listener. Partial and final results
 * are posted on the event bus, and final results are also stored as text rows. An exception in
 * doWork, a cancellation or a recognizer error shows an error notification and calls refundIfNeed.
 */
package cn.jalvovio.recorder.worker

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordText
import com.jeremyliao.liveeventbus.LiveEventBus
import com.microsoft.cognitiveservices.speech.CancellationErrorCode
import app.recorder.db.recordsByIdListLoader
import app.recorder.db.updateRecordsAction
import app.recorder.db.RecordTextDaoHelper
import app.recorder.download.ShowErrorNotificationContinuation
import event.ContentEvent
import event.StringEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import app.logging.Logger2
import app.notification.TranscriptionNotification
import app.firebase.provider.FirebaseDataProvider
import app.billing.AppUtils
import app.billing.SpeechRecognizerHelper

class SpeechRecognitionWorker(
    appContext: Context, workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), SpeechRecognizerHelper.RecognitionListener {

    /**
     * A missing id falls back to 0, and getRecord then looks up "0".
     */
    private val id by lazy { workerParams.inputData.getLong("id", 0) }
    private val historyRefPath by lazy { workerParams.inputData.getString("transcriptionHistoryRefPath") }

    /**
     * -1 when no points were given
     */
    private val points by lazy { workerParams.inputData.keyValueMap["points"] as? Int ?: -1 }

    /**
     * Set only by getForegroundInfo. While it is null, the cancel calls do nothing.
     */
    private var notificationHelper: TranscriptionNotification? = null
    /**
     * Guards the points refund, so that several failure callbacks in one run refund only once.
     */
    private var refunded = false
    /**
     * Does the same job as refunded, for the branch without points.
     */
    private var markedNoSpeech = false

    /**
     * Only shows a toast. Recognition itself is not stopped here.
     */
    override fun onStop() {
        AppUtils.showToastResource(R.string.still_transcribing)
    }

    override suspend fun doWork(): Result {
        // Starts foreground mode before the work begins. getForegroundInfo loads the record
        // separately to build the notification.
        setForegroundAsync(getForegroundInfo())
        return withContext(Dispatchers.IO) {
            try {
                // get record
                val record = getRecord() ?: run {
                    // When no record matches, there is nothing to transcribe. The job succeeds
                    // without a refund.
                    notificationHelper?.cancel()
                    return@withContext Result.success()
                }
                record.hasSpeech = true

                // persist the speech flag and refresh its folder
                withContext(Dispatchers.IO) { updateRecordsAction(record) }
                // Tells listeners which folder to refresh. A null dirId posts a null string.
                LiveEventBus.get(StringEvent::class.java).post(StringEvent(record.dirId?.toString()))

                // clear old text
                RecordTextDaoHelper.clearRecordTexts(record.id ?: 0)

                // start speech recognition
                SpeechRecognizerHelper(this@SpeechRecognitionWorker).apply {
                    withContext(Dispatchers.IO) {
                        // The recognizer reports back through this worker's listener methods while
                        // this call runs.
                        startRecognition(record)
                    }
                }

                notificationHelper?.cancel()
            } catch (e: Exception) {
                Logger2.error(e)
                // GlobalScope keeps the notification work alive after this coroutine returns its
                // failure.
                GlobalScope.launch(Dispatchers.IO) {
                    ShowErrorNotificationContinuation(
                        this@SpeechRecognitionWorker,
                        e.message ?: "error"
                    )
                }

                // refund if need
                refundIfNeed()
                return@withContext Result.failure()
            }

            return@withContext Result.success()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val record = getRecord()
        val helper = TranscriptionNotification(record, applicationContext).also {
            notificationHelper = it
        }
        val notificationId = helper.notificationId
        val build = helper.build()
        // From Android Q on, the foreground info carries the data-sync service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ForegroundInfo(
                notificationId, build, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        }
        return ForegroundInfo(notificationId, build)
    }

    override fun onSessionStarted() {
    }

    override fun onRecognizing(offset: Long, text: String?) {
        val event = ContentEvent(text.orEmpty(), offset, id)
        // postOrderly keeps partial results in the order they are posted. Null text is sent as an
        // empty string.
        LiveEventBus.get(ContentEvent::class.java).postOrderly(event)
    }

    override fun onResult(offset: Long, text: String?) {
        // send message
        val event = ContentEvent(text.orEmpty(), offset, id)
        LiveEventBus.get(ContentEvent::class.java).postOrderly(event)

        // Each final result reloads the record before saving. The offset is stored with the text.
        GlobalScope.launch(Dispatchers.IO) {
            getRecord()?.let { r ->
                val recordText = RecordText(r.id ?: 0, offset, text.orEmpty())
                RecordTextDaoHelper.insertText(recordText)
            }
        }
    }

    override fun onStart() {
    }

    override fun onCanceled(reason: String?, errorCode: CancellationErrorCode) {
        GlobalScope.launch(Dispatchers.IO) {
            ShowErrorNotificationContinuation(this@SpeechRecognitionWorker, errorCode.name)
        }

        // refund if need
        refundIfNeed()
    }

    fun refundIfNeed() {
        // The input data fixes which branch runs for the whole job. Points were given only when
        // the value is not -1.
        if (points != -1) {
            if (refunded) {
                return
            }
            refunded = true

            // with points
            FirebaseDataProvider.updatePoints(points, "transcriptionRefunded")

            historyRefPath?.let {
                FirebaseDataProvider.runIO {
                    // Flags the history document with error = true.
                    FirebaseDataProvider.firestore.document(it).update("error", true).await()
                }
            }
        } else {
            if (markedNoSpeech) {
                return
            }
            markedNoSpeech = true

            historyRefPath?.let {
                // The completion callback is left empty, so the outcome is not checked.
                FirebaseDataProvider.refundAudioDuration(it) {
                }
            }
        }
    }

    override fun onError(exception: Exception) {
        GlobalScope.launch(Dispatchers.IO) {
            ShowErrorNotificationContinuation(this@SpeechRecognitionWorker, exception.message ?: "")
        }

        // refund if need
        refundIfNeed()
    }

    /**
     * Wraps the single id in a list for the loader and returns the first match, or null.
     */
    suspend fun getRecord(): Record? {
        val ids = listOf(id.toString())
        val records = withContext(Dispatchers.IO) { recordsByIdListLoader(ids) }
        return records.firstOrNull()
    }
}
