/*
 * Base class that turns each subclass's channel id, name resource, priority, sound flag, id and
 * configure() hook into a posted Notification. show() checks the notification permission, reads
 * notificationId, calls build() and posts the result. build() makes sure the channel exists on
 * Android O and later, applies shared builder defaults, lets configure() add content, then sets
 * the sound. Content fields set on subclasses are read during build(), so they take effect on the
 * next show().
 */
package app.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import app.billing.AppUtils
import cn.jalvovio.recorder.MainApp
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

abstract class ChannelNotification(protected val context: Context) {

    /**
     * Created on first use from the application instance, not from the constructor's context.
     */
    val manager: NotificationManagerCompat by lazy { NotificationManagerCompat.from(MainApp.instance) }

    protected abstract val channelId: String

    protected abstract val channelName: Int

    abstract val notificationId: Int

    protected abstract val isHighPriority: Boolean

    protected abstract val hasSound: Boolean

    protected abstract fun configure(builder: Builder)

    fun show() {
        // Without the permission nothing is posted and no error is raised.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val id = notificationId
            val notification = build()
            // Notifications flagged for the support side channel are handed over to it instead of being posted
            if (notification.extras?.getBoolean("android.support.useSideChannel") == true) {
                manager.notify(null, id, notification)
            } else {
                manager.notify(null, id, notification)
            }
        }
    }

    fun cancel() {
        manager.cancel(null, notificationId)
    }

    fun build(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = manager.getNotificationChannel(channelId)
            // Channel settings apply only when the channel is first created. Later changes to
            // isHighPriority or hasSound do not alter a channel that already exists on the device.
            if (channel == null) {
                manager.createNotificationChannel(
                    NotificationChannel(
                        channelId, AppUtils.getString(channelName),
                        if (isHighPriority) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        lightColor = Color.BLUE
                        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        setSound(
                            if (hasSound) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) else null, null
                        )
                        enableLights(true)
                    }
                )
            }
        }


        val builder = Builder(MainApp.instance, channelId).apply {
            setWhen(System.currentTimeMillis())
            setSmallIcon(2131231007)
            setShowWhen(false)
            // Before O there are no channels, so the builder priority takes the place of channel
            // importance.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
                setPriority(if (isHighPriority) Notification.PRIORITY_MAX else Notification.PRIORITY_DEFAULT)
            // Repeated show() calls with the same id update the notification without alerting
            // again, which keeps progress updates quiet.
            setOnlyAlertOnce(true)
            // configure() runs after the defaults above, so a subclass can override them. It runs
            // before the sound step below, whose setting takes precedence.
            configure(this)
        }.apply {

            val uriNotification = if (hasSound) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) else null

            // Sets the sound with the default stream and sonification/notification audio attributes
            setSound(uriNotification)
        }


        return builder.build()
    }

    /** Same as build(); the name some callers use. */
    fun build2(): Notification = build()

    /** Same as build(); the name some callers use. */
    fun buildNotification(): Notification = build()
}
