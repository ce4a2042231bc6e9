/*
 * Downloads a session's audio from the API host into the given file and posts progress events
 * while it runs. The session id, host and session type go in as query parameters. After the flow
 * finishes and the file exists, an AddRecordCoroutine is built on the IO dispatcher and a
 * StringEvent with null is posted. Any exception is shown as a toast and logged.
 */
package app.recorder.download

import app.billing.AppUtils
import app.firebase.provider.FirebaseDataProvider
import app.recorder.db.AddRecordCoroutine
import app.request.BaseRequest
import cn.jalvovio.recorder.model.SessionMessage
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.withContext
import event.FileEvent
import event.StringEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import app.logging.Logger2
/* The query pair is RxHttp's QueryParam; the transfer is RxHttp's toDownloadFlow on the request:
import params.QueryParam
import okio.Okio
*/
import rxhttp.wrapper.entity.QueryParam
import rxhttp.toDownloadFlow
import java.io.File

/**
 * duration may be null and is passed unchanged to AddRecordCoroutine.
 */
internal suspend fun CoroutineScope.startDownload(
    sessionId: String, host: String, sessionType: Int, file: File, duration: Long?
) {
    try {
        val request = BaseRequest.get("${FirebaseDataProvider.apiHost}downloadAudio")
        // The parameter list is created on first use
        request.builder.let { builder ->
            if (builder.queryParams == null) {
                builder.queryParams = ArrayList()
            }
            builder.queryParams!!.add(
                QueryParam(sessionId, "name")
            )
        }
        // Each block repeats the null check, so whichever runs first creates the list.
        request.builder.let { builder ->
            if (builder.queryParams == null) {
                builder.queryParams = ArrayList()
            }
            builder.queryParams!!.add(
                QueryParam(host, "host")
            )
        }
        request.builder.let { builder ->
            if (builder.queryParams == null) {
                builder.queryParams = ArrayList()
            }
            builder.queryParams!!.add(
                QueryParam(sessionType, "sessionType")
            )
        }
        // Collecting suspends until the transfer to the file's path ends or throws, so the steps
        // below run only afterwards.
        request.toDownloadFlow(
            file.absolutePath
        ).onEach {
            Logger2.info("下载中，进度:${it}")
            // Each progress value is posted in order, tagged with the session id and DOWNLOADING.
            LiveEventBus.get(FileEvent::class.java)
                .postOrderly(
                    FileEvent(
                        sessionId,
                        SessionMessage.DOWNLOADING,
                        it.progress
                    )
                )
        }.collect()
        // If the file is missing, the call ends quietly with no record and no event.
        if (!file.exists()) {
            return
        }
        /* The decompiled withContext call and a fourth argument that AddRecordCoroutine does not take:
        withContext.runWithContext(Dispatchers.IO, AddRecordCoroutine(
            null, file, duration, null
        ))
        */
        withContext(Dispatchers.IO) { AddRecordCoroutine(null, file, duration) }
        LiveEventBus.get(StringEvent::class.java).post(
            StringEvent(
                null
            )
        )
    } catch (e: Exception) {
        // An exception without a message is only logged, with no toast.
        e.message?.let { AppUtils.postToast(it) }
        Logger2.error(e)
    }
}
