/*
 * Detects when the app moves between foreground and background by counting lifecycle ON_START and
 * ON_STOP events it observes. It logs both transitions and passes the background one to
 * BackgroundHandler.
 */
package cn.jalvovio.recorder.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.random.Random
import app.logging.Logger2

object AdManager : LifecycleEventObserver {
    var activityStartCount = 0

    init {
        Random.nextBoolean()
        Random.nextBoolean()
        Random.nextBoolean()
        val handler = Handler(Looper.getMainLooper())
    }

    /**
     * 通过判断activity的启动数量来监听app的前后台变化
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                if (activityStartCount == 0) {
                    Logger2.logger.info("回到前台onAppForeground")
                }
                activityStartCount++
            }
            Lifecycle.Event.ON_STOP -> {
                // The check runs before the decrement, so only the last stop fires. With two
                // owners started, the first stop takes the count from 2 to 1 silently; the second
                // stop sees 1, calls onAppBackground and leaves 0.
                if (activityStartCount == 1) {
                    Logger2.logger.info("退到后台onAppBackground")
                    BackgroundHandler.onAppBackground()
                }
                activityStartCount--
            }
            else -> {}
        }
    }
}
