/*
 * Runs audio playback as a foreground media service and exposes itself through the static
 * instance, so that other code can drive it directly. onCreate sets instance and posts the playing
 * notification, and onDestroy clears instance, cancels the coroutine scope and releases the
 * player. Notification buttons arrive as start commands that pause, resume or stop playback.
 * Control calls go to the AudioPlayer held in player and do nothing while it is null.
 */
package cn.jalvovio.recorder.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AudioEffect
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.CopyOnWriteArrayList
import app.notification.PlayerNotification
import app.billing.AudioPlayer
import event.NoticeEvent
import app.recorder.service.PlaybackEvent
import app.recorder.service.SeekToCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.logging.Logger2
import kotlin.math.max
import kotlin.math.min

class PlayerService : Service() {

    companion object {
        @JvmField
        var instance: PlayerService? = null
    }

    var notificationHelper: PlayerNotification? = null
    @JvmField // read as a field by app.ui2.PlayerClickListener
    var player: AudioPlayer? = null
    var isPlaying = false
    /** Whether playback loops (the player screen's loop toggle). */
    @JvmField // written as a field by app.ui2.PlayerClickListener
    var looping = false
    /**
     * Index into the speed label array, kept in step by setSpeedMode.
     */
    var speedIndex: Int = 2
    private val speedModeArray: Array<String> by lazy { resources.getStringArray(R.array.speed) }

    /**
     * With a SupervisorJob, one failed launch leaves the scope usable for later ones, and
     * cancelling the job in onDestroy stops any pending play or seek work.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    val binder = PlayerBinder()
    val listeners = CopyOnWriteArrayList<PlayerCallback>()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Logger2.logd("调用了onCreate")
        val playerNotification = PlayerNotification(this).apply {
            manager.deleteNotificationChannel("cn.jalvovio.recorder.service.PlayerService.Playing.ChannelId")
        }
        notificationHelper = playerNotification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(103, playerNotification.build2(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(103, playerNotification.build2())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.logd("PlayerService---onDestroy")
        instance = null
        job.cancel()
        player?.release()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger2.logd("PlayerService---onStartCommand")
        intent?.apply {
            when (action) {
                "ACTION_PLAYING_PAUSE" -> {
                    if (isPlaying) {
                        pausePlayback()
                    } else {
                        resumePlayback()
                    }
                }
                "ACTION_PLAYING_STOP" -> {
                    stopPlayback()
                    LiveEventBus.get(NoticeEvent::class.java).post(NoticeEvent())
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    fun resumePlayback() {
        player?.play()
    }

    fun playRecord(recordId: Long) {
        // Returns early when the notification already shows this record, so a repeated request
        // does not restart it. After stopPlayback clears notificationHelper this check no longer
        // matches.
        if (notificationHelper?.record?.id == recordId) return
        scope.launch(
                Dispatchers.Main, block = { playNative(recordId, true) }
        )
    }

    /**
     * Clamps the target to the range 0 to duration and returns it before the seek runs on the main
     * thread. For example, from 5000 with -10000 the result is max(-5000, 0) = 0, and from 58000
     * with 10000 and a duration of 60000 it is 60000. With no player, both position and duration
     * count as 0.
     */
    fun seekBy(second: Long): Long {
        val current = getCurrentPosition() ?: 0L
        var to = current + second
        if (second > 0) {
            val duration = player?.duration ?: 0L
            to = min(to, duration)
        } else {
            to = max(to, 0L)
        }
        scope.launch(Dispatchers.Main, block = { SeekToCoroutine(this@PlayerService, to, null).run() })
        return to
    }

    fun pausePlayback() {
        player?.pause()
    }

    /** The names the player screen's Java listeners (app.ui2 EditorClickListener, PlaybackClickListener) call. */
    fun pause() = pausePlayback()

    fun play() = resumePlayback()

    /**
     * Cancels and drops the notification, leaves the foreground, then stopSelf lets the system
     * destroy the service, and onDestroy releases the player.
     */
    fun stopPlayback() {
        notificationHelper?.cancel()
        notificationHelper = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        stopSelf()
    }

    fun getCurrentPosition(): Long? = player?.position

    fun setSpeedMode(speedMode: Int) {
        this.speedIndex = speedMode
        player?.addEffects(AudioEffect().apply {
            val modeString = speedModeArray[speedMode]
            // Turns a label into a percent tempo change: 1.5X gives 1.5 * 100 - 100 = 50, and
            // 0.75X gives -25. An out-of-range speedMode makes the lookup throw.
            tempoRate = (modeString.replace("X", "").toFloat() * 100) - 100
        })
    }

    inner class PlayerBinder : Binder()

    interface PlayerCallback {
        fun onPlaybackEvent(playbackEvent: PlaybackEvent)
        fun onStopped()
        fun onRecordLoaded(record: Record, player: AudioPlayer)
        fun onRecordChanged(record: Record)
        fun onPlayingChanged(isPlaying: Boolean)
        /** The playing position in ms, from the player's position loop. */
        fun onPositionChanged(position: Long) {}
    }
}
