package app.billing

import app.common.RecorderController
import cn.jalvovio.recorder.MainApp

/**
 * Builds a new RecorderController around MainApp.getInstance() on every call; nothing is cached.
 */
object MainAppSupplier : () -> RecorderController {
    override fun invoke(): RecorderController = RecorderController(MainApp.getInstance())
}
