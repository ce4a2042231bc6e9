/*
 * Starts live transcription for the service's current record. It posts a loading status, creates a
 * bridge object by reflection and gives it the transcript file with a callback that stores and
 * broadcasts each recognized segment. If the bridge then reports loaded, it posts a transcribing
 * status, marks the record as having speech, saves it on the IO dispatcher, posts the directory id
 * and clears the record's stored texts.
 */
package app.recorder.service

import cn.jalvovio.recorder.utils.SherpaModuleBridge
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.model.RecordText
import cn.jalvovio.recorder.service.RecordingProService

import com.jeremyliao.liveeventbus.LiveEventBus

import app.billing.RecordFiles
import app.recorder.db.RecordTextDaoHelper
import app.recorder.db.SuspendStringHelper
import app.recorder.db.updateRecordsAction

import event.ContentEvent
import event.LongCountEvent
import event.StringEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import app.logging.Logger2

internal class StreamToTextCoroutine(private val service: RecordingProService) {
    suspend fun run() {
        // With no current record nothing is posted or loaded.
        val record = service.currentRecord ?: return
        LiveEventBus.get(LongCountEvent::class.java).postAcrossProcess(LongCountEvent(record.id, R.string.loading_model))
        val file: File = RecordFiles.getTranscriptFile()
        // A var because the callback captures it and it is reassigned once the model loads, so
        // later segments use the new offset.
        var offset = System.currentTimeMillis() - service.firstDataTime

        // The transcription module lives in a separate module and is loaded by reflection
        val module: Class<*> = Class.forName("cn.jalvovio.audioprocess.ModuleBridge")
        val constructor = module.getDeclaredConstructor()
        // Class.forName throws if the class is absent, and the cast throws if it does not
        // implement SherpaModuleBridge.
        val dataListener: SherpaModuleBridge = constructor.newInstance() as SherpaModuleBridge
        service.dataListener = dataListener
        dataListener.transcribe(file, { content, startTimeMs ->
            val startTime = startTimeMs + offset
            RecordTextDaoHelper.insertText(

                    RecordText(record.id ?: 0, startTime, content)
            )
            LiveEventBus.get(ContentEvent::class.java).postAcrossProcess(ContentEvent(content, startTime, record.id))
        })
        // Comparing with true means a null isLoaded also returns early, skipping the status and
        // record updates.
        if (dataListener.isLoaded != true) return

        LiveEventBus.get(LongCountEvent::class.java).postAcrossProcess(LongCountEvent(record.id, R.string.transcribing))
        val feature = FeatureUsage.FEATURE_OFFLINE_TRANSCRIPTION
        SuspendStringHelper.readText(feature)

        Logger2.info("加载模型成功!")
        // Recomputed from the current time, so it reflects elapsed time when loading finishes.
        offset = System.currentTimeMillis() - service.firstDataTime
        record.hasSpeech = true
        withContext(Dispatchers.IO) { updateRecordsAction(arrayOf(record)) }
        LiveEventBus.get(StringEvent::class.java).postAcrossProcess(StringEvent(record.dirId?.toString()))
        // Texts are cleared under id 0 when the record id is null.
        RecordTextDaoHelper.clearRecordTexts(record.id ?: 0)
    }

}
