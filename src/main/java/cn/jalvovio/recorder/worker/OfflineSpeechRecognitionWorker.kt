/*
 * Runs offline transcription of one stored recording as a foreground WorkManager job that runs in
 * a separate process. doRemoteWork first shows a progress notification built in getForegroundInfo,
 * then loads the speech engine by reflection. It reads the audio in chunks and feeds extracted
 * features to the engine, storing each recognized segment as the engine's callback delivers it.
 * Status, text and folder events are posted across processes through LiveEventBus so other
 * processes can follow along. checkWorkerExist lets callers ask whether a job for a record is
 * still queued or running.
 */
package cn.jalvovio.recorder.worker

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.ForegroundInfo
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.await
import androidx.work.multiprocess.RemoteCoroutineWorker
import cn.jalvovio.recorder.utils.AudioUploader
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import app.notification.TranscriptionNotification
import app.recorder.db.RecordTextDaoHelper
import app.recorder.db.recordsByIdListLoader
import app.recorder.db.updateRecordsAction
import app.billing.AudioPlayer
import event.ContentEvent
import event.LongCountEvent
import app.billing.RecordFiles
import event.StringEvent
import cn.jalvovio.recorder.utils.SherpaModuleBridge
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordText
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfflineSpeechRecognitionWorker(appContext: Context, workerParams: WorkerParameters) :
        RemoteCoroutineWorker(appContext, workerParams) {

    /**
     * Set by getForegroundInfo and null until then; the progress updates use safe calls, so they
     * are skipped while this is null.
     */
    var progressNotifier: TranscriptionNotification? = null

    /**
     * Evaluates to -1 when the input data has no "id" entry, and loadRecord then looks that value
     * up like any other id.
     */
    val recordId by lazy { inputData.getLong("id", -1) }

    suspend fun getForegroundInfo(): ForegroundInfo {
        val record = loadRecord()
        val notifier = TranscriptionNotification(record, applicationContext)
        progressNotifier = notifier
        // From Q onward the notification is declared as a data-sync foreground service; older
        // versions pass 0 as the service type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val notificationId = notifier.notificationId
            val notification = notifier.buildNotification()
            ForegroundInfo(
                    notificationId,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            val notificationId = notifier.notificationId
            val notification = notifier.buildNotification()
            ForegroundInfo(notificationId, notification, 0)
        }
    }

    override suspend fun doRemoteWork(): Result {
        // Called before the IO block so that progressNotifier exists before the chunk loop reports
        // progress.
        setForegroundAsync(getForegroundInfo())

        return withContext(Dispatchers.IO) {
            try {
                val record = loadRecord() ?: return@withContext Result.failure()

                // Post status
                LiveEventBus.get(LongCountEvent::class.java).postAcrossProcess(
                        LongCountEvent(record.id, R.string.tip_transcribing)
                )

                val recordFile = RecordFiles.getTranscriptFile()

                // Load transcription module from separate audioprocess module (via ModuleBridge)
                val moduleBridgeClass = Class.forName("cn.jalvovio.audioprocess.ModuleBridge")
                // A missing class or a failed cast throws here, and the outer catch turns that
                // into Result.failure().
                val transcriptor = moduleBridgeClass.getDeclaredConstructor().newInstance() as SherpaModuleBridge
                try {
                // The callback stores each segment with its length under the record's id (0 if the
                // id is null) and broadcasts it together with the worker's recordId.
                transcriptor.init(recordFile) { text, length ->
                    val recordText = RecordText(record.id ?: 0L, length, text)
                    RecordTextDaoHelper.insertText(recordText)
                    LiveEventBus.get(ContentEvent::class.java)
                            .postAcrossProcess(ContentEvent(text, length, recordId))
                }

                // Both null and false mean failure; the finally below still closes the engine.
                if (transcriptor.isReady != true) {
                    return@withContext Result.failure()
                }

                // Post status
                LiveEventBus.get(LongCountEvent::class.java).postAcrossProcess(
                        LongCountEvent(record.id, R.string.tip_generating_text)
                )

                // Update record state
                record.hasSpeech = true
                withContext(Dispatchers.IO) { updateRecordsAction(record) }

                LiveEventBus.get(StringEvent::class.java).postAcrossProcess(StringEvent(record.dirId?.toString()))

                // Clear previously stored texts of this record
                RecordTextDaoHelper.clearRecordTexts(record.id ?: 0L)
                
                val audioPlayer = AudioPlayer(record.path, 4)
                try {
                val format = audioPlayer.channelInfo ?: return@withContext Result.failure()
                val length = audioPlayer.length;
                var progress = 0
                var buffer = audioPlayer.getData(1024)

                // Feed the audio in chunks and report progress in the notification
                while (buffer.isNotEmpty()) {
                    progress += buffer.size
                    val features = AudioUploader.extractFeatures(format.chans, format.freq, buffer)
                    transcriptor.acceptSamples(features)
                    // Float division keeps small fractions from truncating to zero; e.g. progress
                    // 51200 of length 102400 gives 0.5 × 100 = 50.
                    progressNotifier?.progress = ((progress.toFloat() / length) * 100).toInt()
                    progressNotifier?.show()
                    buffer = audioPlayer.getData(1024)
                }

                // Signals the end of input once getData returns an empty buffer.
                transcriptor.inputFinished();

                Result.success()
                } finally {
                    // Runs on every exit from the inner block, including the early return when
                    // channelInfo is null.
                    audioPlayer.release()
                }
                } finally {
                    // Closes the engine on every exit after init, including the isReady failure
                    // path.
                    transcriptor.close()
                }
            } catch (e: Exception) {
                // Any exception ends the job as failed rather than retried.
                Result.failure()
            }
        }
    }

    suspend fun loadRecord(): Record? {
        // The id is passed as a string, and only the first matching record is used.
        val findRecordIds = AudioUploader.findRecordIds(recordId.toString())
        return withContext(Dispatchers.IO) { recordsByIdListLoader(findRecordIds) }.firstOrNull()
    }

    companion object {

        /**
         * Looks up jobs by the tag "OFFLINE_TRANSCRIPTION_" plus the id; only ENQUEUED or RUNNING
         * count, so BLOCKED, finished, failed or cancelled jobs yield false.
         */
        suspend fun checkWorkerExist(recordId: Long): Boolean {
            val workInfos =
                    WorkManager.getInstance(MainApp.instance)
                            .getWorkInfosByTag("OFFLINE_TRANSCRIPTION_$recordId")
                            .await()


            return workInfos.any { workInfo ->
                workInfo.state == WorkInfo.State.ENQUEUED ||
                        workInfo.state == WorkInfo.State.RUNNING   // 仍在执行或排队
            }
        }
    }

}
