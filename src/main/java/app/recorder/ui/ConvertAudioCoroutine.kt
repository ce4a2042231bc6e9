/*
 * Converts a stored recording into the format named by sourcePath. It streams decoded audio in
 * fixed-size chunks from an AudioPlayer through a RecordWriter into a new unique file, then saves
 * a Record for that file. For non-premium users converting to "ogg", a feature-limit check runs
 * first on the IO dispatcher and may open the premium screen instead. Dialog updates and event
 * posts switch to Main. The player and stream are tracked in nullable locals so that finally
 * releases whatever is still open after an early return, a normal finish or a failure.
 */
package app.recorder.ui

import android.app.Activity
import app.billing.AppSettings
import app.billing.AudioPlayer
import app.billing.PremiumState
import app.billing.RecordFiles
import app.billing.Telemetry
import app.listeners2.ProgressDialog2
import app.logging.Logger2
import app.recorder.db.addRecord
import app.recorder.db.FeatureOverLimitSuspend
import app.recorder.db.SuspendStringHelper
import writer.RecordWriter
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.ui.activity.PremiumActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import event.LongEvent
import event.StringEvent
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConvertAudioCoroutine(
    private val sourcePath: String,
    private val item: RecordItem,
    private val activity: Activity
) {
    suspend fun convert() {
        var progressDialog: ProgressDialog2?  = null
        var openPlayer: AudioPlayer? = null
        var openStream: FileOutputStream? = null
        val feature = FeatureUsage.FEATURE_CONVERT_OPUS
        // sourcePath is compared and used as a format or extension, not as a file path.
        val isOpus = sourcePath == "ogg"
        try {
            // 检查是否允许转换
            if (isOpus && !PremiumState.isPremium) {
                val limit = FeatureUsage.featureLimits[feature] ?: 1
                val allow = withContext(Dispatchers.IO) {
                    FeatureOverLimitSuspend(limit, feature)
                }
                // A true result opens the premium screen and skips conversion; finally still runs,
                // but nothing is open yet.
                if (allow) {
                    PremiumActivity.Launcher.start()
                    return
                }
            }
            val record = item.record
            val player = AudioPlayer(record.path, 4)
            openPlayer = player
            // With no channel info the method returns here, and finally releases the player.
            val bean = player.getChannelInfo() ?: return
            val sampleRate = bean.freq
            val channelCount = bean.chans
            Logger2.instance.info("当前采样率是:$sampleRate,生到熟:${channelCount}")
            val defaultBufferSize = 204800
            // Each read asks for up to 204800 bytes; an empty array marks the end of the data.
            var data = player.getData(defaultBufferSize)
            if (record.bitrate == 0) {
                record.bitrate = AppSettings.bitrate.toInt()
            }
            val defaultWriter =
                RecordWriter.RecordWriterFactory.create(
                    sourcePath,
                    sampleRate,
                    channelCount,
                    defaultBufferSize,
                    null
                )
            val duration = player.getDuration()
            val length = player.getLength()
            var dataSize = data.size
            val time = System.currentTimeMillis()
            // sourcePath is passed as the file's format, so the output file name reflects the
            // target format.
            val outPutFile = RecordFiles.getUniqueFile(0,record.name, sourcePath)
            val fos = FileOutputStream(outPutFile)
            // Kept so that finally closes the stream if writing throws. Calling
            // FileOutputStream.close a second time after the close below has no effect.
            openStream = fos

            withContext(Dispatchers.Main) {
                progressDialog = ProgressDialog2(activity)?.apply {
                    setMessage(activity.getString(R.string.convert_process))
                }
                progressDialog?.showDialog()
            }
            while (data.isNotEmpty()) {
                defaultWriter?.write(fos, data, data.size)
                // dataSize already includes the current chunk, so progress is the share read so
                // far. For example, with a length of 1,024,000 and a first chunk of 204,800, the
                // progress is 20.
                val progress = (dataSize.toFloat() / length) * 100
                withContext(Dispatchers.Main){
                    progressDialog?.setProgress2(progress.toInt())
                }
                data = player.getData(defaultBufferSize)
                dataSize += data.size
            }
            // The writer is finished before the stream is closed and before the file length is
            // read into the Record.
            defaultWriter?.finish(fos, outPutFile)
            fos.close()
            val outputRecord = Record(
                name = outPutFile.nameWithoutExtension,
                duration = duration,
                createdTime = time,
                addedTime = time,
                removedTime = Long.MAX_VALUE,
                path = outPutFile.absolutePath,
                format = sourcePath,
                size = outPutFile.length(),
                sampleRate = sampleRate,
                channelCount = channelCount,
                bitrate = 0,
                speed = 1.0f,
                pitch = 1.0f
            ).also {
                it.isComplete = true
            }
            withContext(Dispatchers.IO){
                addRecord(outputRecord)
            }

            player.release()
            // Clearing the local stops finally from releasing the player a second time.
            openPlayer = null
            if (isOpus)
                // This runs only for ogg conversions, matching the limit check above.
                SuspendStringHelper.readText(feature)
            withContext(Dispatchers.Main) {
                progressDialog?.dismissDialog()
                LiveEventBus.get(StringEvent::class.java).post(StringEvent(null))
                LiveEventBus.get(LongEvent::class.java).post(LongEvent(null))
            }
        } catch (e: Exception) {
            Logger2.instance.error(e)
            Telemetry.recordException(e)
            withContext(Dispatchers.Main) {
                progressDialog?.dismissDialog()
            }
        } finally {
            openStream?.close()
            openPlayer?.release()
        }
    }
}
