/*
 * Runs a bound Android service that records microphone audio through the shared RecorderState
 * object and reports progress to remote IRecordingCallback clients. A client calls the binder's
 * startRecording, which checks free space, builds an AudioRecord into RecorderState and starts its
 * read loop; the service then learns what happens from RecorderState.RecorderListener callbacks.
 * Those callbacks feed volume and elapsed-time updates to clients, keep the Record row in the
 * database current, drive the foreground notification and tear the service down at the end. The
 * companion functions change RecorderState directly, so the binder, onStartCommand intents and the
 * disk-space check all share one stop and pause path.
 */
package cn.jalvovio.recorder.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder.AudioSource
import android.os.Build
import android.os.IBinder
import app.recorder.aidl.IRecordingCallback
import app.recorder.aidl.IRecordingService
import cn.jalvovio.recorder.utils.AudioUploader
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.receiver.DispatchTaskReceiver
import com.jeremyliao.liveeventbus.LiveEventBus
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.run
import app.billing.RecorderState
import app.billing.RecordingState
import app.billing.TimerTickRunnable
import app.recorder.db.addRecord
import app.recorder.db.updateRecordsWrapper
import event.StringEvent
import app.logging.Logger2
import app.notification.NoSpaceNotification
import app.notification.RecordingNotification
import cn.jalvovio.recorder.utils.DataListener
import app.recorder.service.StartRecordingCoroutine
import app.recorder.service.StreamToTextCoroutine
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordingProService : Service(), RecorderState.RecorderListener {

    /**
     * Holds whether the next tick that lands in a space-check window may run the check; onPaused
     * clears it inside the window and sets it again outside.
     */
    private var checkMemory = true

    /**
     * The last whole second that onPaused reported, so the database and notification update once
     * per second and not on every tick.
     */
    private var lastSeconds: Long = 0

    /**
     * Set by the binder's startRecording; every later callback reads its path, format and id.
     */
    var currentRecord: Record? = null

    /**
     * Non-null while transcription is active: startRecording refuses to launch a second
     * transcriber, and onProgress stops it and clears it.
     */
    internal var dataListener: DataListener? = null

    /**
     * Stays null when AppSettings.recordKeepNotification is off, so each notification step is
     * skipped through ?.
     */
    private var notificationHelper: RecordingNotification? = null

    private val serviceScope = CoroutineScope(Dispatchers.IO)

    /**
     * Remote client callbacks. Each forEach walks a snapshot, so binder threads can register or
     * unregister during a dispatch.
     */
    private val listeners = CopyOnWriteArrayList<IRecordingCallback>()

    /**
     * Wall-clock time of the first audio buffer; it is set once while it still holds 0.
     */
    internal var firstDataTime = 0L


    companion object {

        fun startRecording(thiz: RecordingProService) {
            // A non-null dataListener means a transcriber is already running, so this only logs.
            if (thiz.dataListener != null) {
                Logger2.info("当前正在转录!")
            } else {
                thiz.serviceScope.launch(
                    Dispatchers.IO,
                    block = { StreamToTextCoroutine(
                        thiz
                    ).run() }
                )
            }
        }

        /**
         * Clears the recording flags and pending timer ticks, then gives every RecorderState
         * listener the saved file with its accumulated duration; nothing is reported when
         * outputFile is null.
         */
        fun stopRecording() {
            RecorderState.isRecording = false
            RecorderState.isPaused = false
            RecorderState.mainHandler.removeCallbacksAndMessages(null)
            RecorderState.pauseTime = 0L
            RecorderState.listeners.forEach {
                val file = RecorderState.outputFile
                if (file != null) {
                    it.onFileSaved(file, RecordingState.durationMillis)
                }
            }
        }

        /**
         * The resume branch restarts the segment clock and the one-second tick, then restarts
         * AudioRecord. The pause branch stops AudioRecord and adds the finished segment to
         * durationMillis. For example, a segment that began at 10,000 ms and is paused at 25,000
         * ms adds 15,000 ms.
         */
        fun togglePauseRecording() {
            if (RecorderState.isPaused) {
                if (RecorderState.audioRecord?.state == AudioRecord.STATE_INITIALIZED && RecorderState.isPaused) {
                    // pauseTime marks the start of the current segment, and the pause branch
                    // subtracts it.
                    RecorderState.pauseTime = System.currentTimeMillis()
                    RecorderState.mainHandler.postDelayed(
                        TimerTickRunnable(
                            0
                        ), 1000
                    )
                    RecorderState.isPaused = false
                    RecorderState.audioRecord?.startRecording()
                    RecorderState.listeners.forEach {
                        it.onResumed()
                    }
                }
            } else {
                if (RecorderState.isRecording) {
                    // Locked on RecorderState so the segment's duration and the flags change
                    // together.
                    synchronized(RecorderState) {
                        val value = System.currentTimeMillis()
                        RecorderState.audioRecord?.stop()
                        val duration = System.currentTimeMillis()-value
                        Logger2.info("所花时间:${duration}")
                        RecordingState.durationMillis += (System.currentTimeMillis() - RecorderState.pauseTime)
                        RecorderState.mainHandler.removeCallbacksAndMessages(null)
                        RecorderState.pauseTime  = 0L
                        RecorderState.isPaused = true
                        RecorderState.listeners.forEach {
                            it.onStopped()
                        }
                    }
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The helper exists only when the setting is on; every later notification call is
        // null-safe.
        if (AppSettings.recordKeepNotification) {
            notificationHelper = RecordingNotification(
                this
            )
        }
        // Registers the service as a RecorderState listener, which is how it hears about start,
        // audio data, ticks, pause and end.
        RecorderState.listeners.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so RecorderState does not keep calling a destroyed service, then drops all
        // client callbacks.
        RecorderState.listeners.remove(this)
        listeners.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Lets notification or other intents stop or toggle the recording; any other action, or a
        // null intent, only starts the service.
        when (intent?.action) {
            "ACTION_RECORDING_STOP" -> {
                stopRecording()
            }

            "ACTION_RECORDING_TOGGLE_PAUSE" -> togglePauseRecording()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStarted() {
        //添加记录到数据库
        serviceScope.launch {
            // Inserts the row off the main thread, then tells clients its id, or -1 when the id is
            // still null. Nothing happens when currentRecord is null.
            currentRecord?.let { record ->
                withContext(Dispatchers.IO) { addRecord(record) }
                listeners.forEach { callback ->
                    callback.onRecordStarted(record.id ?: -1L)
                }
            }
            Logger2.info("onStartRecord---record.id:${currentRecord?.id}")
        }

        notificationHelper?.run {
            paused = true
            // From API 30 the foreground start declares the microphone type; older versions use
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(
                    101,
                    build(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                startForeground(101, build())
            }
        }
    }


    override fun onAudioData(bytesRead: Int, data: ByteArray?) {
        data ?: return

        if (firstDataTime == 0L) {
            firstDataTime = System.currentTimeMillis()
        }

        // Float samples are produced only while a transcription listener exists and is enabled.
        val isDataListenerListening = dataListener?.isEnabled ?: false

        if (isDataListenerListening) {
            currentRecord?.let {
                val samples = AudioUploader.toFloatSamples(
                    it.channelCount,
                    it.sampleRate,
                    data
                )
                dataListener?.onSamples(samples)
            }
        }

        // Only the first bytesRead bytes hold valid PCM, so they are decoded as little-endian
        // 16-bit samples. An odd count drops the last byte: 7 bytes give 3 shorts.
        val actualData = data.sliceArray(0 until bytesRead)
        val shorts = ShortArray(actualData.size / 2)
        ByteBuffer.wrap(actualData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)

        // The largest sample magnitude. An empty buffer reports 0.
        val  maxValue: Int = shorts.maxOfOrNull { kotlin.math.abs(it.toInt()) } ?: 0

        //回调音量给前端
        listeners.forEach {
            // Sends the peak magnitude, 0 to 32768, to every client; bytes 0x00 0x80 decode to
            // -32768 and report 32768.
            it.onVolumeChanged(maxValue.toInt())
        }
    }

    // 暂停录制后回调
    override fun onStopped() {
        // Called after a pause: the notification shows the paused state and clients get onPaused.
        notificationHelper?.run {
            paused = false
            show()
        }

        listeners.forEach {
            it.onPaused()
        }
    }

    // 录制结束后回调
    override fun onProgress(millisUntilFinished: Long) {

        //数据库录音状态更新
        currentRecord?.run {
            // Finishes the Record. A nonzero duration from the file is divided by 1000; when none
            // can be read, the millis argument is used. Size and the complete flag come from the
            // file on disk.
            val file = File(path)
            val duration =
                RecordingStorage.getAudioInfo(file)?.duration ?: 0L
            // 读不到音频时长时使用计时时长
            val recordDuration = if (duration != 0L) duration / 1000 else millisUntilFinished
            this.duration = recordDuration
            this.size = File(path).length()
            this.isComplete = true
            GlobalScope.launch(
                Dispatchers.IO,
                block = { updateRecordsWrapper(arrayOf(this@run)){
                    // After the update, posts the record's folder id across processes so other
                    // processes can refresh.
                    LiveEventBus.get(StringEvent::class.java).postAcrossProcess(
                        StringEvent(currentRecord?.dirId?.toString())
                    )
                } }
            )
        }

        // Transcription is paused and stopped, then released, so a later startRecording can launch
        // a new transcriber.
        dataListener?.pause()
        dataListener?.stop()
        dataListener = null


        // Removes the foreground state and the notification before stopSelf.
        // STOP_FOREGROUND_REMOVE exists from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        notificationHelper?.cancel()
        stopSelf()
        notificationHelper = null
    }

    /**
     * Runs on each timer tick: clients get every tick, while the database row and the notification
     * change only when the whole second changes, for example 3,400 ms then 3,900 ms both give 3 s,
     * so the second tick skips.
     */
    override fun onPaused(millisUntilFinished: Long) {
        listeners.forEach {
            it.onElapsedChanged(millisUntilFinished)
        }
        val millisToSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        if (lastSeconds != millisToSeconds) {
            lastSeconds = millisToSeconds

            // 更新记录时长
            currentRecord?.let {
                it.duration = millisUntilFinished
                GlobalScope.launch(
                    Dispatchers.IO,
                    block = { updateRecordsWrapper(arrayOf(it)){} }
                )
            }

            // 更新前台服务通知
            notificationHelper?.run {
                elapsedMillis = millisUntilFinished
                show()
            }
        }

        // 每10秒检查一次剩余空间
        val isGreatThanShow = millisUntilFinished % (10000L) < 1000L
        if (isGreatThanShow) {
            Logger2.info("开始检查内存大小")
            // Recording stops and a no-space notification is shown only when
            // RecordingStorage.hasEnoughSpace returns false.
            if (checkMemory && !RecordingStorage.hasEnoughSpace(applicationContext)) {
                stopRecording()
                NoSpaceNotification(this@RecordingProService).show()
            }
        }
        // Stops a second check in the same window: with ticks at 19,900, 20,300 and 20,800 ms,
        // only 20,300 checks, and 21,200 sets the flag again.
        checkMemory = !isGreatThanShow

    }

    override fun onFileSaved(file: File, durationMillis: Long) {
        // Reached through the companion stopRecording; clients get the final duration as
        // onStopped.
        listeners.forEach {
            it.onStopped(durationMillis)
        }
    }

    override fun onResumed() {
        // Called after a resume: the notification leaves the paused state and clients get
        // onStarted again.
        notificationHelper?.run {
            paused = true
            show()
        }
        listeners.forEach {
            it.onStarted()
        }
    }

    private val binder = object : IRecordingService.RecordingServiceStub() {

        override fun getRecord(): Record? = currentRecord

        override fun startRecording(record: Record) {

            // A call made while a recording is already running does nothing, so currentRecord
            // keeps the active record.
            if (RecorderState.isRecording) return
            currentRecord = record

            // With too little space the service shows a toast, resets the state, drops the
            // foreground notification and stops itself before any AudioRecord exists.
            if (!RecordingStorage.hasEnoughSpace(applicationContext)) {
                AppUtils.showToastResource(R.string.there_is_not_enough)
                RecordingProService.stopRecording()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                } else {
                    stopForeground(true)
                }
                notificationHelper?.cancel()
                stopSelf()
                notificationHelper = null
                return
            }

            //发送广播,停止全局音录机播放(如果正在播放)
            if(AppUtils.isServiceRunning(
                    PlayerService::class.java
                )){
                // Sends a broadcast that stops the player service, so playback and recording do
                // not run at the same time.
                val intent = Intent(MainApp.instance,DispatchTaskReceiver::class.java).apply {
                    action = "ACTION_PLAYING_STOP"
                }
                sendBroadcast(intent)
            }

            //开始转录
            if (AppSettings.autoTranscribe) {
                MainScope().launch(Dispatchers.IO, block = { StartRecordingCoroutine(this@RecordingProService).run() })
            }

            val outputFile = record.path

            val sampleRate = record.sampleRate

            val channelCount = record.channelCount

            RecorderState.apply {
                val audioFormat = AudioFormat.ENCODING_PCM_16BIT

                // This return leaves startRecording itself, because apply is inline.
                if(isRecording) return

                RecorderState.outputFile = File(outputFile)
                audioInfo = RecorderState.AudioInfo(sampleRate,channelCount,record.bitrate)

                // A channel count of 1 selects mono; any other count selects stereo.
                val channel = if (channelCount == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO

                try {

                    RecorderState.channelCount = AudioRecord.getMinBufferSize(
                        sampleRate,
                        channel,
                        audioFormat
                    )

                    audioRecord = AudioRecord(
                        AudioSource.MIC,
                        sampleRate,
                        channel,
                        audioFormat,
                        RecorderState.channelCount
                    )


                    // Flags are set only after AudioRecord initializes. Otherwise it is released,
                    // and isRecording stays false, so a later call can try again.
                    if (audioRecord?.state == AudioRecord.STATE_INITIALIZED) {
                        startTime = 0
                        pauseTime = System.currentTimeMillis()
                        isPaused = false
                        isRecording = true

                        //开始录制
                        CoroutineScope(Dispatchers.IO).launch(
                            block = { this@apply.run() }
                        )

                        // RecorderState.listeners includes this service, so its onStarted adds the
                        // database row and starts the foreground notification.
                        listeners.forEach { it.onStarted() }
                    } else {
                        audioRecord?.release()
                    }
                } catch (e: Exception) {
                    Logger2.error(e)
                    audioRecord?.release()
                }
            }
        }

        override fun stopRecording() {
            RecordingProService.stopRecording()
        }

        override fun pauseRecording() {
            RecordingProService.startRecording(this@RecordingProService)
        }

        override fun resumeRecording() {
           // Calls the same toggle as the notification intent, so while recording it pauses and
           // while paused it resumes.
           togglePauseRecording()
        }

        override fun isRecording(): Boolean = RecorderState.isRecording

        override fun isPaused(): Boolean = RecorderState.isPaused


        override fun registerCallback(listener: IRecordingCallback) {
            this@RecordingProService.listeners.add(listener)
        }

        override fun unregisterCallback(listener: IRecordingCallback) {
            listeners.remove(listener)
        }
    }




}
