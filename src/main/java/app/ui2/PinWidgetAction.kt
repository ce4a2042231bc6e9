package app.ui2

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import app.billing.Telemetry
// Left out: the home-screen widget receiver (app.widget) is not in the first commit.
/*
import app.widget.RecorderWidgetReceiver
*/

class PinWidgetAction(val fragment: SettingsFragment) : () -> Unit
{

    override fun invoke() {
        Telemetry.logEvent("setting_more_add_widget")
        // Left out: pinning needs the widget receiver app.widget.RecorderWidgetReceiver, which the first commit lacks.
        /*
        // Pinning a widget needs API 26; on older versions only the event is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val componentName = ComponentName(fragment.requireActivity(), RecorderWidgetReceiver::class.java)
            // When the launcher cannot pin widgets, nothing happens.
            if (fragment.widgetManager.value.isRequestPinAppWidgetSupported) {
                val pendingIntent = PendingIntent.getBroadcast(
                    fragment.requireActivity(),
                    0,
                    Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                fragment.widgetManager.value.requestPinAppWidget(
                    componentName,
                    null,
                    pendingIntent
                )
            }
        }
        */
    }
}
