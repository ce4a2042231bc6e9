package app.recorder.download

import cn.jalvovio.recorder.R
import app.billing.ActivityTracker
import app.billing.AppUtils
import app.listeners2.ProgressDialog2
import app.logging.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadModelUtils {
    companion object {
        /**
         * Failures are logged and shown as a toast, never rethrown, so callers cannot tell a
         * failed download from a finished one. A cancellation is passed on.
         */
        suspend fun downloadWithDialog(
            modelUrl: String,
            modelName: String,
            progressCallback: ((Int) -> Unit)?
        ) {
            withContext(Dispatchers.Main) {
                val topActivity = ActivityTracker.getTopActivity()

                // With no activity in front, no dialog is shown, but the download still runs and
                // progressCallback still gets cumulative counts.
                val progress = if (topActivity != null) ProgressDialog2(topActivity) else null

                withContext(Dispatchers.Main) {
                    progress?.setMessage(AppUtils.getFormattedString(R.string.download) + "\n" + modelName)
                    progress?.showDialog()
                }

                try {
                    withContext(Dispatchers.IO) {
                        // Progress updates are posted back to the main thread
                        DownloadModelContinuation(modelUrl) { cumulativeBytes ->
                            withContext(Dispatchers.Main) {
                                progress?.setProgress2(cumulativeBytes)
                                progressCallback?.invoke(cumulativeBytes)
                            }
                        }() // the download runs when the continuation is invoked
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Logger2.logException(e)
                    val msg = e.message

                    if (msg != null) {
                        AppUtils.postToast(msg)
                    }
                } finally {
                    // Runs after both success and failure, so the dialog never stays open.
                    withContext(Dispatchers.Main) {
                        progress?.dismissDialog()
                    }
                }
            }
        }
    }
}
