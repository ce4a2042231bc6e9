package cn.jalvovio.recorder.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs the registered actions when AdManager sees the app go to the background.
 */
object BackgroundHandler {
    val actions = CopyOnWriteArrayList<() -> Unit>()

    fun onAppBackground() {
        actions.forEach { it() }
    }
}
