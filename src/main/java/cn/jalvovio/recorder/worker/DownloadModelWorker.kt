/*
 * Downloads a model file from the "downloadUrl" input into the AI models directory as a
 * WorkManager job in a remote process, with a foreground notification showing progress. The body
 * first writes to a ".tmp" file beside the target, then either unzips it into the models directory
 * or renames it to the final name. Progress, and -1 on failure, are posted across processes as
 * TextIndexEvent keyed by the URL. On failure, every task in the "taskIds" input is marked
 * processed with an error message, and an IntEvent announces that state.
 */
package cn.jalvovio.recorder.worker

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteCoroutineWorker
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.VCTask
import com.jeremyliao.liveeventbus.LiveEventBus
import app.recorder.db.getTasks
import app.recorder.db.updateTasksAction
import event.IntEvent
import event.TextIndexEvent
import app.logging.Logger2
import app.notification.ModelDownloadNotification
import app.request.BaseRequest
/* The download is RxHttp's toDownloadFlow on the request:
import okio.Okio
*/
import rxhttp.toDownloadFlow
import app.billing.AppUtils
import app.billing.RecordFiles
/* Zip extraction is app.recorder.download.ZipUtils:
import zip.ZipUtils
*/
import app.recorder.download.ZipUtils
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class DownloadModelWorker(
    appContext: Context, params: WorkerParameters,
) : RemoteCoroutineWorker(appContext, params) {
    companion object {
        const val INITIAL_PROGRESS = 0
    }

    val downloadUrl by lazy {
        inputData.getString("downloadUrl")
    }
    val modelName by lazy {
        inputData.getString("modelName")
    }

    /**
     * Null when the key is missing or its value is not an Array<Long>; then a failure updates no
     * tasks.
     */
    val taskIds by lazy {
        (inputData.keyValueMap.get("taskIds") as? Array<Long>)?.toLongArray()
    }

    val downloadState by lazy { ModelDownloadNotification(applicationContext) }

    override suspend fun doRemoteWork(): Result {
        // From Android Q a data-sync foreground service type is passed; older versions get 0.
        val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                downloadState.notificationId,
                downloadState.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                downloadState.notificationId,
                downloadState.build(),
                0
            )
        }

        // The returned future is not awaited, so the download starts without waiting for the
        // foreground switch.
        setForegroundAsync(foregroundInfo)

        Logger2.info("开始下载模型:${modelName}")
        return withContext(Dispatchers.IO) {
            val result = try {
                val dir =
                    RecordFiles.getAiModelsDir(applicationContext)
                // The target name is the URL's last path segment, e.g. a URL ending in
                // "/models/small.zip" gives "small.zip".
                val fileName = File(downloadUrl).name
                val outFile = File(dir, fileName)

                // This early return skips the notification, the events and the cancel call at the
                // end.
                if (outFile.exists()) {
                    // already downloaded
                    return@withContext Result.success()
                }

                val tmpDir =
                    RecordFiles.getAiModelsDir(applicationContext)
                val tmpFile = File(tmpDir, "${fileName}.tmp")
                // A leftover temp file is removed so the download starts from an empty file.
                if (tmpFile.exists()) {
                    tmpFile.delete()
                }

                downloadState.fileName = modelName
                downloadState.show()

                // collect() drives the flow; each progress value refreshes the notification and
                // posts the percentage for this URL.
                BaseRequest.get(downloadUrl).toDownloadFlow(
                    tmpFile.absolutePath
                ).onEach { progress ->
                    Logger2.info("下载中，进度:${progress}")
                    downloadState.progress = progress.progress
                    downloadState.show()
                    LiveEventBus.get(TextIndexEvent::class.java)
                        .postAcrossProcess(TextIndexEvent(downloadUrl!!, progress.progress))
                }.collect()

                // A flow that completes without producing the temp file is treated as a failed
                // download.
                if (!tmpFile.exists()) {
                    throw FileNotFoundException(
                        AppUtils.getFormattedString(R.string.download_failed)
                    )
                }

                // The extension of the target name picks the path: a zip is extracted into the
                // models directory and the temp file is deleted, so the zip itself is never kept;
                // any other file is renamed into place.
                if (outFile.extension == "zip") {
                    ZipUtils.unzip(tmpFile.absolutePath, dir.absolutePath)
                    tmpFile.delete()
                } else {
                    tmpFile.renameTo(outFile)
                }

                withContext(Dispatchers.Main) {
                    AppUtils.showToastResource(R.string.download_complete)
                }

                Result.success()
            } catch (e: Exception) {
                // 异常
                if (e !is CancellationException) {
                    // A cancellation shows no toast, but it still posts -1 and marks the tasks
                    // below.
                    e.message?.let {
                        withContext(Dispatchers.Main) {
                            AppUtils.postToast(it)
                        }
                    }
                }
                LiveEventBus.get(TextIndexEvent::class.java)
                    .postAcrossProcess(TextIndexEvent(downloadUrl!!, -1))
                Logger2.error(e)
                taskIds?.apply {
                    val tasks = getTasks(this)
                    tasks.forEach {
                        it.state = VCTask.STATE_TYPE_PROCESSED
                        // Only the missing-file case keeps its own message; any other exception
                        // gives the file_overwritten_by_0 string.
                        it.errorMsg = if (e is FileNotFoundException) {
                            e.message
                        } else {
                            AppUtils.getFormattedString(R.string.file_overwritten_by_0)
                        }
                    }
                    updateTasksAction(*tasks.toTypedArray())
                    LiveEventBus.get(IntEvent::class.java)
                        .postAcrossProcess(IntEvent(VCTask.STATE_TYPE_PROCESSED))
                }
                Result.failure()
            }
            // Runs after both success and failure, removing the progress notification.
            downloadState.cancel()
            result
        }
    }

}
