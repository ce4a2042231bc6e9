package cn.jalvovio.recorder.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.billing.AudioPlayer
import app.billing.RecordFiles.getUniqueFile
import event.StringEvent
import app.recorder.db.addRecord
import app.request.BaseRequest
/* The download is RxHttp's toDownloadFlow on the request:
import app.upload.AudioUploader
*/
import app.logging.Logger2
/* Name and format of the file are Kotlin's File.nameWithoutExtension and File.extension:
import app.util.extensionOf
import app.util.nameOf
*/
import rxhttp.toDownloadFlow
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class DownloadAudioWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(
    appContext,
    params
) {

    /**
     * Null when the input data has no "url" key.
     */
    private val url by lazy {
        inputData.getString("url")
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        val file = getUniqueFile(0, "asdasdasd", ".mp3")

        // collect() suspends until the download flow completes, so the file is fully written
        // before AudioPlayer opens it; onEach only logs progress.
        BaseRequest.get(
                url
            ).toDownloadFlow(file.absolutePath
        ).onEach {
            Logger2.log("下载中，进度:${it}")
        }.collect()

        val player = AudioPlayer(file.absolutePath, 4)

        val channelinfo = player.channelInfo

        // Without channel info there is no sample rate or channel count, so the work fails before
        // any record is stored or event posted.
        if (channelinfo == null) {
            Logger2.log("获取音频信息失败")
            return@withContext Result.failure();
        }

        val freq = channelinfo.freq
        val chans = channelinfo.chans
        val l = player.duration

        // Saved time and modified time share a single timestamp
        val currentTimeMillis = System.currentTimeMillis()

        val record = Record(
            name = file.nameWithoutExtension,
            recordlength = l,
            savetime = currentTimeMillis,
            modifyTime = currentTimeMillis,
            recordId = Long.MAX_VALUE,
            recordpath = file.absolutePath,
            type = file.extension,
            recordsize = file.length(),
            rate = freq,
            channelcount = chans,
            isselected = 0,
            enhanceVolume = 1f,
            pitch = 1f,
            isImport = true,
        )

        addRecord(record)

        // Posted only after addRecord, so listeners reacting to the event can already find the
        // imported record.
        LiveEventBus.get(StringEvent::class.java).post(StringEvent(text = null));

        Result.success()

    }

}

/**
 * A Record from the field names of the app's older record model, which this worker still uses:
 * recordlength = duration, savetime = createdTime, modifyTime = addedTime, recordId = removedTime
 * (Long.MAX_VALUE: not removed), recordpath = path, type = format, recordsize = size,
 * rate = sampleRate, channelcount = channelCount, isselected = bitrate, enhanceVolume = speed,
 * isImport = isComplete (an imported file is complete).
 */
private fun Record(
    name: String, recordlength: Long, savetime: Long, modifyTime: Long, recordId: Long,
    recordpath: String, type: String, recordsize: Long, rate: Int, channelcount: Int,
    isselected: Int, enhanceVolume: Float, pitch: Float, isImport: Boolean,
) = cn.jalvovio.recorder.model.Record(
    name, recordlength, savetime, modifyTime, recordId, recordpath, type, recordsize, rate,
    channelcount, isselected, enhanceVolume, pitch, isComplete = isImport,
)
