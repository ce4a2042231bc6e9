/*
 * Runs a bound Android service that works through a queue of voice-change tasks from
 * RecordRepository on a background coroutine, turning each queued audio file into a new record.
 * Both onCreate and the binder's activate start the same drain loop, and the shared running flag
 * keeps them from starting a second loop while one is active. For each task the loop marks it
 * processing and publishes it through updateTask, then runs processTask through processOrKeepError
 * so a failure ends up in errorMsg, and finally marks it processed and publishes it again.
 * processTask prepares the engine and tone, then converts and encodes the input one chunk at a
 * time, reporting progress after each chunk.
 */
package cn.jalvovio.recorder.service

import app.recorder.aidl.IVoiceChangerService
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.billing.RecordFiles
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.VCTask
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import event.TaskEvent
import cn.jalvovio.recorder.utils.VoiceConverterBridge
import app.logging.Logger2
import app.notification.VoiceChangerNotification
import cn.jalvovio.recorder.utils.AudioUploader
import writer.RecordWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VoiceChangerService : Service() {
    val callback = object : IVoiceChangerService.VoiceChangerServiceStub(){
        override fun activate() {
            // If a loop is already running this returns at once; that loop still reaches newly
            // queued tasks, since it asks getNextTask again every round.
            if (!running) {
                progress = 0
                running = true
                MainScope().launch(Dispatchers.IO) {
                    try {
                        while (true) {
                            // The loop ends as soon as the queue is empty; it does not wait for
                            // tasks queued later.
                            val task = RecordRepository.getNextTask() ?: break
                            task.state = VCTask.STATE_TYPE_PROCESSING // as StartVcLooperCoroutine marks it
                            updateTask(this@VoiceChangerService, task)
                            processOrKeepError(this@VoiceChangerService, task)
                            task.state = VCTask.STATE_TYPE_PROCESSED
                            updateTask(this@VoiceChangerService, task)
                            Logger2.logger.info("${task.audio.name} - finished")
                        }
                    } catch (e : Throwable) {
                        // Only failures outside processOrKeepError reach here, such as an error in
                        // updateTask or a rethrown CancellationException, and they end the whole
                        // drain loop.
                        Logger2.logger.error(e)
                    } finally {
                        // Clearing the flag lets a later activate or onCreate start a new loop.
                        running = false
                    }
                }
            }
        }
    }
    /**
     * The engine class is loaded by reflection on first use. A missing class or a failed cast
     * therefore throws inside processTask, and processOrKeepError stores that error on the task.
     */
    val voiceEngine: VoiceConverterBridge by lazy { Class.forName("cn.jalvovio.libvoicechanger.ModuleBridge").getDeclaredConstructor().newInstance() as VoiceConverterBridge }
    /**
     * 300 * 1024 = 307200 bytes is the chunk size for each getData read and the buffer size handed
     * to the encoder factory.
     */
    val bufferSize = 300 * 1024;
    override fun onBind(intent: Intent?): IBinder? {
        return callback
    }
    /**
     * updateTask sets the task on this notification before showing it, and the per-chunk show
     * calls in processTask rely on that.
     */
    val taskRunner : VoiceChangerNotification by lazy { VoiceChangerNotification(this) }
    var progress = 0
    var running = false
    /**
     * The tone most recently loaded, so it can be unloaded before a different tone is loaded.
     */
    var lastToneName: String? = null

    /** Idle rounds of StartVcLooperCoroutine in a row (rounds that found no task). */
    var retryCount = 0

    /** updateTask and processTask for this service, as StartVcLooperCoroutine calls them. */
    suspend fun updateTaskState(task: VCTask) = updateTask(this, task)

    suspend fun processAudio(task: VCTask) = processTask(this, task)


    companion object  {
        // The task is saved to the repository before the notification and the cross-process
        // TaskEvent, so listeners see data that is already stored.
        suspend fun updateTask(s : VoiceChangerService, task : VCTask){
            Logger2.logger.info("更新了任务数据")
            task.updateTime = System.currentTimeMillis()
            RecordRepository.updateTasks(task)
            s.taskRunner.task = task
            s.taskRunner.show()
            LiveEventBus.get(TaskEvent::class.java).postAcrossProcess(TaskEvent(task))
        }

        /**
         * processTask for the drain loops: a failure other than a cancellation is kept in the
         * task's errorMsg, so the task ends processed with its error, as in StartVcLooperCoroutine,
         * and the queue goes on.
         */
        private suspend fun processOrKeepError(s: VoiceChangerService, task: VCTask) {
            try {
                processTask(s, task)
            } catch (e: Exception) {
                // A cancellation is rethrown rather than stored. This includes the one processTask
                // raises when the task was removed, and it reaches the loop's catch instead of the
                // task being marked processed.
                if (e is CancellationException) throw e
                Logger2.logger.error(e)
                task.errorMsg = e.message
            }
        }

        suspend fun processTask(s : VoiceChangerService, task : VCTask){
            Logger2.logger.info("当前开始执行:" + task.audio.name)
            // Models are loaded only once per engine instance, from two files under the AiModels
            // directory named by the global config.
            if(s.voiceEngine.isInitialized().not()){
                val modelsPath = MainApp.instance.filesDir?.let { File(it, "AiModels") }
                    ?: File("/data/data/cn.jalvovio.recorder/files/AiModels")
                try {
                    if (!modelsPath.exists()) {
                        modelsPath.mkdirs()
                    }
                } catch (e : Exception) {
                    Logger2.logger.error(e)
                }
                s.voiceEngine.initModels(
                    File(modelsPath, AppConfig.globalConfig.modelRP).absolutePath,
                    File(modelsPath, AppConfig.globalConfig.modelHB).absolutePath
                )
            }
            val tone = task.tone
            // A tone is loaded only when the engine lacks it. The previously loaded tone is
            // unloaded first.
            if(s.voiceEngine.isToneLoaded(tone.toneName).not()){
                s.lastToneName?.run { s.voiceEngine.unloadTone(this) }
                val modelsPath = MainApp.instance.filesDir?.let { File(it, "AiModels") }
                    ?: File("/data/data/cn.jalvovio.recorder/files/AiModels")
                try {
                    if (!modelsPath.exists()) {
                        modelsPath.mkdirs()
                    }
                } catch (e : Exception) {
                    Logger2.logger.error(e)
                }
                s.voiceEngine.loadTone(tone.toneName,File(modelsPath, tone.pth).absolutePath)
                s.lastToneName = tone.toneName
            }
            val input = File(task.audio.path)
            if(!input.exists()){
                throw FileNotFoundException(AppUtils.l10n(R.string.text_file_notfound))
            }
            val audio  = AudioPlayer(task.audio.path, 4)
            val audioInfo = audio.channelInfo ?: throw IllegalStateException(AppUtils.l10n(R.string.text_readaudio_error))
            Logger2.logger.info("bit depth:" + audioInfo.origres + ",sampleRate:" + audioInfo.freq + ",channel count " + audioInfo.chans)
            // The output is encoded as mono at the tone's own sample rate, not at the input's
            // rate.
            val sampleRate = s.voiceEngine.getToneSampleRate(tone.toneName)    ?: throw IllegalStateException(AppUtils.l10n(R.string.text_lostkey))
            val encoder = RecordWriter.RecordWriterFactory.create(AppSettings.audioFormat,sampleRate,1,s.bufferSize,AppSettings.bitrate.toInt())

            // The output name is the input's base name plus "_" and a localized suffix, made
            // unique by RecordFiles.
            val output = RecordFiles.getUniqueFile(0,input.nameWithoutExtension+ "_" + s.getString(R.string.text_changer_pref),AppSettings.audioFormat)
            val out = FileOutputStream(output)
            try {
            // Progress is bytes read divided by the total length. For example, 307200 read of
            // 1228800 gives 0.25, reported as 25.
            val data = audio.length.toFloat()
            var read = 0
            var arr = audio.getData(s.bufferSize)
            while (arr.isNotEmpty()) {
                // The raw chunk bytes become float samples using the input's channel count and
                // rate before conversion.
                val samples = AudioUploader.toFloats(audioInfo.chans, audioInfo.freq, arr)
                val newSamples = s.voiceEngine.convert(tone.toneName, task.taskPitch, samples)
                // The task was removed meanwhile: drop the partial output.
                RecordRepository.getTask(task.taskId)
                    ?: run { out.close(); output.delete(); throw CancellationException() }
                // The repository check above comes after the conversion and before this write. A
                // task removed mid-run therefore never gets that chunk written, and the partial
                // file is deleted.
                encoder?.write(out, newSamples,newSamples.size)
                read += arr.size
                task.progress = ((read / data) * 100).toInt()
                s.taskRunner.show()
                LiveEventBus.get(TaskEvent::class.java).postAcrossProcess(TaskEvent(task))
                arr = audio.getData(s.bufferSize)
            }
            // The encoder gets its chance to finish the output before the stream is closed.
            encoder?.finish(out,output)
            withContext(Dispatchers.IO) { out.close() }
            } catch (e: Throwable) { out.close(); output.delete(); throw e }
            // Once the output is complete, it is added as a record in the task's save directory.
            // The task keeps the new record's id and name.
            task.vcRecordId = RecordRepository.addRecord(null, output, task.saveDirId).also {
                task.vcRecordId = it.id
                task.vcRecordName = it.name
            }.run { id }
            // Posts the save directory id as a string, or null when there is none, to notify
            // listeners across processes.
            LiveEventBus.get(StringEvent::class.java).postAcrossProcess(StringEvent(task.saveDirId?.toString()))
        }

    }

    /**
     * Starting the service without binding drains the queue too, using the same running guard as
     * activate.
     */
    override fun onCreate() {
        super.onCreate()
        Logger2.logger.info("VoiceChangerService ----onCreate")
        if(!running) {
            progress = 0
            running = true
            MainScope().launch(Dispatchers.IO){
                try {
                    while (true) {
                        val task = RecordRepository.getNextTask() ?: break
                        task.state = VCTask.STATE_TYPE_PROCESSING // as StartVcLooperCoroutine marks it
                        updateTask(this@VoiceChangerService, task)
                        processOrKeepError(this@VoiceChangerService, task)
                        task.state = VCTask.STATE_TYPE_PROCESSED
                        updateTask(this@VoiceChangerService, task)
                        Logger2.logger.info("${task.audio.name} - finished")
                    }
                } catch (e : Throwable) {
                    Logger2.logger.error(e)
                } finally {
                    running = false
                }
            }
        }
    }
}
