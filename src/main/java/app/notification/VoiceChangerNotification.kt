/*
 * Shows voice changer processing for the current task on a high-priority silent channel. The
 * task's audio name is the text, and a 0–100 bar appears when the task reports progress.
 */
package app.notification

import android.content.Context
import app.billing.AppUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.VCTask
import cn.jalvovio.recorder.service.VoiceChangerService
import androidx.core.app.NotificationCompat.Builder

class VoiceChangerNotification(context: Context) : ChannelNotification(context) {

    var task: VCTask? = null

    /**
     * Lets a VoiceChangerService be passed directly; it is used as a plain Context.
     */
    constructor(context: VoiceChangerService) : this(context as Context) {}


    override val channelId: String = "cn.jalvovio.recorder.vc.ChannelId"

    override val channelName: Int = R.string.notification_channel_name_audio_processing

    override val isHighPriority: Boolean = true

    override val hasSound: Boolean = false

    /**
     * The id is fixed, so only one voice changer notification is shown and each show() replaces
     * it.
     */
    override val notificationId: Int = 200

    override fun configure(builder: Builder) {
        builder.apply {
            setContentTitle(AppUtils.getString(R.string.title_voice_changer))
            setContentText(task?.audio?.name)
            val progress = task?.progress
            if (progress != null) {
                setProgress(100, progress, false)
            }
        }

    }

}
