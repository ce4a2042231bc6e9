package app.billing

/* app.common.RecorderController exists nowhere in the tree; a minimal holder is declared below:
import app.common.RecorderController
*/
import cn.jalvovio.recorder.MainApp

/**
 * Builds a new RecorderController around MainApp.getInstance() on every call; nothing is cached.
 */
object MainAppSupplier : () -> RecorderController {
    override fun invoke(): RecorderController = RecorderController(MainApp.getInstance())
}


/**
 * Stand-in for the missing app.common.RecorderController: all the tree shows of it is this
 * constructor call. It only holds the app; StopTask receives the supplier as its event source.
 */
class RecorderController(val app: MainApp)
