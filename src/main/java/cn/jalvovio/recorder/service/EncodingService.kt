/*
 * Keeps the app in the foreground while audio is encoded. On the encoding action it registers
 * itself in RecordingState's shared listener list, makes sure its notification channel exists, and
 * promotes itself with a silent notification. onCreate and onDestroy bracket the registration, so
 * the shared list holds this service only while it lives.
 */
package cn.jalvovio.recorder.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import java.io.File
import cn.jalvovio.recorder.wave.AudioSampler
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationManagerCompat
import app.billing.RecorderListener
import app.billing.RecordingState

class EncodingService : Service(), RecorderListener {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        RecordingState.listeners.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RecordingState.listeners.remove(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or any other action skips the notification and foreground setup and goes
        // straight to the default return value.
        if (intent?.action == "ACTION_ENCODING_AUDIO") {
            // Removing before adding keeps a single entry even though onCreate has already
            // registered this instance, so repeated start commands do not pile up duplicates in
            // the shared list.
            RecordingState.listeners.remove(this)
            RecordingState.listeners.add(this)

            val channelId = "cn.jalvovio.recorder.service.EncodingService.Encoding.ChannelId"
            // Sound and vibration are left unset, so neither is enabled
            val isSound: Boolean? = null
            val isVibrate: Boolean? = null
            // The manager is only read inside the API O branch, so below O it is never obtained
            // and the builder just receives the channel id.
            val notificationManager = lazy { NotificationManagerCompat.from(this@EncodingService) }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val existingChannel = notificationManager.value.getNotificationChannel(
                        channelId
                )
                // Settings are applied only when the channel is first created, and an existing
                // channel with this id is reused as it is.
                if (existingChannel == null) {
                    val channel = NotificationChannel(channelId, "Default", NotificationManager.IMPORTANCE_DEFAULT)
                    channel.lightColor = Color.BLUE
                    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    channel.setSound(if (isSound == true) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) else null, null)
                    channel.enableLights(true)
                    channel.enableVibration(isVibrate == true)
                    notificationManager.value.createNotificationChannel(
                            channel
                    )
                }
            }

            val notificationBuilder = Builder(this, channelId)

            notificationBuilder.apply {
                val now = System.currentTimeMillis()
                setWhen(now)
                setSmallIcon(2131231007)
                setShowWhen(false)
                // Priority is set only on API 25 and below, where no channels exist; from O on,
                // the channel's importance takes its place.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    setPriority(0)
                }
                setContentIntent(null)
                setLargeIcon(null as android.graphics.Bitmap?)
                setOnlyAlertOnce(true)
                setDefaults(0)
                setContentTitle("正在转换")
                setVibrate(if (isVibrate == true) longArrayOf(1000, 1000, 1000, 1000, 1000) else null)
                // Sets the sound with the default stream and sonification/notification audio attributes
                setSound(if (isSound == true) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) else null)

            }
            // Foreground id 102 differs from the 103 used by PlayerService, so the two services'
            // notifications do not replace one another.
            startForeground(102, notificationBuilder.build())
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onWaveData(sampler: AudioSampler, flag: Boolean) {

    }

    override fun onPause(timeInMillis: Long) {

    }

    override fun onStart() {

    }

    override fun onSaved(f: File, timeInMillis: Long) {

    }

    override fun onStop() {

    }

    override fun onReset() {

    }

    override fun onTimeUpdate(timeInMillis: Long) {

    }

}
