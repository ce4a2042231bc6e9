/*
 * Turns notification button broadcasts into work for the app's services. Each recognised action
 * logs a telemetry event and is forwarded, under the same action string, to RecordingProService or
 * PlayerService through startServiceWithAction, so the real work happens in the services'
 * onStartCommand. The stop action for vc is the one case that posts an event on LiveEventBus
 * instead of starting a service, and any action not listed falls through with no effect.
 */
package cn.jalvovio.recorder.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jalvovio.recorder.service.PlayerService
import cn.jalvovio.recorder.service.RecordingProService
import app.billing.Telemetry
import app.billing.MainAppSupplier
import com.jeremyliao.liveeventbus.LiveEventBus

class DispatchTaskReceiver : BroadcastReceiver() {
    companion object {
        const val UNSET_VALUE = 0

        /**
         * Builds an explicit Intent for clazz that carries only the action, with no extras, and
         * passes it to startService. A service that is already running receives it as another
         * onStartCommand call and is not created again.
         */
        @JvmStatic
        fun startServiceWithAction(context: Context, clazz: Class<*>, action: String) {
            context.startService(
                    Intent(context, clazz).apply {
                        this.action = action
                    }
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Matching is on exact action strings, and a null action matches no branch, so such a
        // broadcast is dropped silently.
        when (intent.action) {
            "ACTION_RECORDING_TOGGLE_PAUSE" -> {
                Telemetry.logEvent("notification_record_toggle_pause")
                startServiceWithAction(
                        context,
                        RecordingProService::class.java,
                        "ACTION_RECORDING_TOGGLE_PAUSE"
                )
            }
            "ACTION_RECORDING_STOP" -> {
                Telemetry.logEvent("notification_record_stop")
                startServiceWithAction(
                        context,
                        RecordingProService::class.java,
                        "ACTION_RECORDING_STOP"
                )
            }
            "ACTION_PLAYING_PAUSE" -> {
                Telemetry.logEvent("notification_player_toggle_pause")
                startServiceWithAction(
                        context,
                        PlayerService::class.java,
                        "ACTION_PLAYING_PAUSE"
                )
            }
            "ACTION_PLAYING_ADD_TAG" -> {
                Telemetry.logEvent("notification_player_tag_add")
                startServiceWithAction(
                        context,
                        PlayerService::class.java,
                        "ACTION_PLAYING_ADD_TAG"
                )
            }
            "ACTION_PLAYING_STOP" -> {
                Telemetry.logEvent("notification_player_stop")
                startServiceWithAction(
                        context,
                        PlayerService::class.java,
                        "ACTION_PLAYING_STOP"
                )
            }
            "ACTION_VC_STOP" -> {
                Telemetry.logEvent("notification_vc_stop")
                // This action starts no service; it posts StopTask on the app's event bus instead.
                val supplier = MainAppSupplier
                LiveEventBus.get(StopTask::class.java).post(StopTask(supplier, ""))
            }
            "ACTION_TRANSPARENT_RECORDING" -> {
            }
        }
    }
}
