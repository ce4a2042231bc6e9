/*
 * Runs a recording session as an Android service that bridges the global RecordingState to
 * UI-facing listeners. RecordingState calls back through RecorderListener (onStart, onStop,
 * onPause, onWaveData, onSaved, onTimeUpdate, onReset), and each callback moves the recording
 * clock, refreshes the optional notification, writes the current Record through the IO scope and
 * forwards a matching Listener event. Pause and resume requests arrive as intent actions and go
 * through togglePause, which changes RecordingState and then calls back into this service. The
 * service stays registered in RecordingState.listeners from onCreate until onDestroy.
 */
package cn.jalvovio.recorder.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioRecord
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.ClockTickRunnable
import app.billing.RecorderListener
import app.billing.RecordingState
/* The recording clock is this package's clock.RecordingClock:
import clock.ExpandAction
*/
import cn.jalvovio.recorder.service.clock.RecordingClock
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.wave.AudioSampler
import com.jeremyliao.liveeventbus.LiveEventBus
import app.recorder.db.addRecord
import app.recorder.db.updateRecordsWrapper
import event.StringEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.notification.NoSpaceNotification
import app.notification.RecordingNotification
/* The check-in reward is this package's reward.AppCheckInReward:
import reward.AppCheckInReward
import reward.CheckInTrigger
*/
import cn.jalvovio.recorder.service.reward.AppCheckInReward
import cn.jalvovio.recorder.service.reward.CheckInTrigger
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Two listener lists exist: RecordingState.listeners receives RecorderListener calls, and this
 * class's own listeners receive the translated Listener events.
 */
class RecordingService : Service(), RecorderListener {

    override fun onBind(intent: Intent): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        // The notification is only created when the setting is on, so every later use goes through
        // a null-safe call.
        if (AppSettings.instance.recordKeepNotification2()) {
            notification = RecordingNotification(this)
        }
        RecordingState.listeners.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RecordingState.listeners.remove(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "ACTION_RECORDING_STOP" -> RecordingState.reset()
            "ACTION_RECORDING_TOGGLE_PAUSE" -> {
                togglePause()
            }
        }
        // Both actions only change RecordingState; the restart mode comes from the base Service.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Resume only happens while paused and the AudioRecord is initialized; pause only happens
     * while recording. In any other state the call does nothing.
     */
    fun togglePause() {
        val paused = RecordingState.isPaused
        if (paused.get()) {
            val audioRecord = RecordingState.audioRecord
            if (audioRecord != null && audioRecord.state == AudioRecord.STATE_INITIALIZED && paused.get()) {
                RecordingState.resumeTime = System.currentTimeMillis()
                // The tick restarts one second after resume; pausing removes all pending callbacks
                // on this handler.
                RecordingState.tickHandler.postDelayed(ClockTickRunnable(0), 1000L)
                paused.set(false)
                RecordingState.audioRecord?.startRecording()
                for (listener in RecordingState.listeners) {
                    listener.onStart()
                }
            }
        } else if (RecordingState.isRecording.get()) {
            // The lock on RecordingState makes stopping, adding up the time and setting the paused
            // flag a single step.
            synchronized(RecordingState) {
                val stopStart = System.currentTimeMillis()
                RecordingState.audioRecord?.stop()
                val stopCost = System.currentTimeMillis() - stopStart
                Logger2.logger.d("所花时间:$stopCost")
                // add the segment recorded since the last resume
                RecordingState.recordedTime =
                    System.currentTimeMillis() - RecordingState.resumeTime + RecordingState.recordedTime
                // Example: resumeTime 10,000, now 15,000 and recordedTime 3,000 give a
                // recordedTime of 8,000 ms before resumeTime is cleared.
                RecordingState.tickHandler.removeCallbacksAndMessages(null)
                RecordingState.resumeTime = 0L
                paused.set(true)
                for (listener in RecordingState.listeners) {
                    listener.onStop()
                }
            }
        }
    }

    /**
     * These events are raised by the RecorderListener callbacks below: onTick from onPause,
     * started from onWaveData, resumed from onStart, paused from onStop, saved from onSaved and
     * stopped from onReset.
     */
    interface Listener {
        fun onTick(duration: Long)

        fun onRecordStarted(sampler: AudioSampler)

        fun onRecordStopped()

        fun onRecordPaused()

        fun onRecordResumed()

        fun onRecordSaved()
    }

    val recordingClock: RecordingClock by lazy {
        RecordingClock
    }

    /**
     * All database writes for the record run on this IO scope, off the main thread.
     */
    val updateScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    val binder = LocalBinder()

    inner class LocalBinder : Binder()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private var checkStorage = true

    /**
     * Posted once, one second after recording starts, and removed in onSaved. It shows a toast
     * only when speed or pitch differ from 1. For example, speed 1.5 with pitch 1 shows the
     * playback label followed only by the formatted speed.
     */
    private val speedPitchUpdater = object : Runnable {
        override fun run() {
            val record = currentRecord ?: return
            val sb = StringBuilder(AppUtils.getFormattedString(R.string.effect_playback))
            var isChanged = false
            if (record.speed != 1f) {
                isChanged = true
                sb.append(" ")
                sb.append(MainApp.instance.getString(R.string.format_speed, record.speed))
            }
            if (record.pitch != 1f) {
                isChanged = true
                sb.append(" ")
                sb.append(MainApp.instance.getString(R.string.format_pitch, record.pitch))
            }
            if (!isChanged) {
                return
            }
            val string = sb.toString()
            AppUtils.postToast(string)
        }
    }

    val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * The last whole-second count seen in onPause, so the record and notification update once per
     * second and not on every tick.
     */
    private var elapsedSeconds: Long = 0

    private var notification: RecordingNotification? = null

    var currentRecord: Record? = null

    override fun onStart() {
        recordingClock.hang()
        // The notification's paused is true while recording runs (as on start).
        notification?.paused = true
        notification?.show()
        for (listener in listeners) {
            listener.onRecordResumed()
        }
    }

    /**
     * Finishes the session. It prefers the duration read from the file, divided by 1000, and falls
     * back to totalTime when that read gives null or 0. It then marks the record complete, saves
     * it, leaves the foreground and stops the service.
     */
    override fun onTimeUpdate(totalTime: Long) {
        recordingClock.measure()
        val record = currentRecord
        if (record != null) {
            val currentFile = File(record.path)
            val audioInfo = RecordingStorage.readInfo(currentFile)
            val duration = audioInfo?.duration ?: 0L
            if (duration != 0L) {
                //总时间
                record.duration = duration / 1000
            } else {
                record.duration = totalTime
            }
            record.size = currentFile.length()
            record.complete = true
            // Posts the record's folder id so that screens listing that folder reload.
            fun postRefresh() {
                LiveEventBus.get(StringEvent::class.java).post(StringEvent(currentRecord?.dirId?.toString()))
            }
            // 存储录音并通知刷新
            // The write is a suspend call: it runs in the service's IO scope.
            updateScope.launch {
            updateRecordsWrapper(record, ::postRefresh)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        // The notification is dropped after stopSelf, so later callbacks on this instance no
        // longer show it.
        stopSelf()

        notification = null

    }

    /**
     * Only a fresh start (resumed false) inserts the record; a resume reuses the saved row.
     * currentRecord must be set before this call because it is dereferenced with !!.
     */
    override fun onWaveData(
        sampler: AudioSampler,
        resumed: Boolean
    ) {
        if (!resumed) {
            updateScope.launch {
                currentRecord?.also { record ->
                    addRecord(record)
                }
            }
        }
        recordingClock.setup()
        recordingClock.setup2()

        // The stored duration is treated as milliseconds and converted to nanoseconds for the
        // clock.
        recordingClock.waited = TimeUnit.MILLISECONDS.toNanos(currentRecord!!.duration)

        notification?.apply {
            paused = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android R and later the foreground service must declare the microphone type;
                // both branches use notification id 101.
                startForeground(101, build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
            } else {
                startForeground(101, build())
            }
        }
        mainHandler.postDelayed(speedPitchUpdater, 1000)

        for (listener in listeners) {
            listener.onRecordStarted(sampler)
        }
    }

    /**
     * Acts as the per-tick callback: every tick goes to the listeners, and the persisted duration
     * and notification only change when the whole-second value changes.
     */
    override fun onPause(durationMillis: Long) {
        for (listener in listeners) {
            listener.onTick(durationMillis)
        }
        val newElapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis)
        if (newElapsedSeconds != elapsedSeconds) {
            elapsedSeconds = newElapsedSeconds
            val record = currentRecord
            if (record != null) {
                // Here duration is kept in milliseconds, the same unit the tick receives.
                record.duration = durationMillis
                updateScope.launch {
                updateRecordsWrapper(record) {}
                }
            }

            notification?.apply {
                elapsedMillis = recordingClock.elapsed
            }
            notification?.show()

        }

        /**
         * 毫秒
         */
        val reportTime = durationMillis % 10_000
        // The space check runs in the first second of each 10 s window, and checkStorage limits it
        // to one run per window. Example: 20,400 ms checks, 20,900 ms is skipped, and 21,000 ms
        // sets the flag again for the 30,000 ms window.
        if (reportTime < 1000) {
            Logger2.logger.d("开始检查内存大小")
            if (checkStorage) {
                // With too little space the whole session is reset, which leads to onReset and the
                // stop events.
                if (!RecordingStorage.hasEnoughSpace(applicationContext)) {
                    RecordingState.reset()
                    NoSpaceNotification(this).show()
                }
            }
            // check only once per 10s window
            checkStorage = false
        } else {
            checkStorage = true
        }

    }

    override fun onSaved(
        recordFile: File,
        effectElapse: Long
    ) {
        recordingClock.disarm()
        // remove any pending posts of speedPitchUpdater
        mainHandler.removeCallbacks(speedPitchUpdater)

        // The check-in reward only fires for recordings whose effective length is over 30 minutes
        // (1,800,000 ms).
        if (effectElapse > TimeUnit.MINUTES.toMillis(30)) {
            AppCheckInReward.checkInEvery(trigger = CheckInTrigger("recording", null))
        }
        for (listener in listeners) {
            listener.onRecordSaved()
        }
    }

    /**
     * The reverse of onStart: the notification's paused flag goes back to false and listeners get
     * onRecordPaused.
     */
    override fun onStop() {
        recordingClock.stop()
        notification?.paused = false
        notification?.show()
        for (listener in listeners) {
            listener.onRecordPaused()
        }
    }

    /**
     * Only forwards the stop; saving and leaving the foreground happen in onSaved and
     * onTimeUpdate.
     */
    override fun onReset() {
        for (listener in listeners) {
            listener.onRecordStopped()
        }
    }

    companion object {
        @JvmField
        val initialState: Int = 0
    }

}
