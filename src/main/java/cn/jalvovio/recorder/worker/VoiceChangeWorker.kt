/*
 * Runs one voice-change task as a WorkManager job. doWork reads the task id from the input data
 * and loads the VCTask. It moves the task from processing to processed, saving and broadcasting it
 * through updateTaskState at each step. convertAudio gets a bridge by reflection, initializes it
 * and loads the tone model when needed, then reads PCM blocks, extracts features, converts them
 * and writes them through a RecordWriter. The finished file becomes a new record whose id is
 * stored on the task. The lazily built notification helper is shared by the foreground info, the
 * state updates and the progress loop.
 */
package cn.jalvovio.recorder.worker

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.logging.Logger2
import app.notification.VoiceChangerNotification
import cn.jalvovio.recorder.utils.VCModuleBridge
import app.recorder.db.AddRecordCoroutine
import app.recorder.db.getTask
import app.recorder.db.updateTasksAction
import cn.jalvovio.recorder.utils.AudioUploader
import writer.RecordWriter
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.VCTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.un4seen.bass.BASS
import event.TaskEvent
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * VoiceChangeWorker 是 WorkManager 的后台任务，负责执行变声转换。
 *
 * 变声流程：
 * 1. 从 DB 读取任务
 * 2. 通过反射创建 ModuleBridge（VCModuleBridge）进行语音转换
 * 3. 将转换后的音频写入输出文件
 * 4. 更新任务状态为"已完成"，保存转换后的录音
 *
 * 输入参数：
 * - taskId（Long）：通过 WorkerParameters 的 inputData（Data）传入，
 *   存储任务的数据库 ID，用于从 DB 查询完整任务对象；缺省为 -1
 *
 * 通知管理：
 * - VoiceChangerNotification 在首次使用时创建，
 *   用于在系统通知栏展示；
 * - getForegroundInfo() 提供以前台服务形式运行所需的通知信息。
 */
class VoiceChangeWorker(
    appContext: Context, // Worker 的应用上下文
    params: WorkerParameters // 包含调度参数、inputData 等
) : CoroutineWorker(appContext, params) { // 继承 CoroutineWorker，在协程上下文执行

    // ============================================================
    // Lazy 初始化字段：首次访问时才创建
    // ============================================================

    /**
     * 任务 ID，从 inputData 中读取。
     * Lazy：首次访问时才从 inputData 读取。
     */
    private val taskIdLazy = lazy { inputData.getLong("taskId", -1) }

    /**
     * 通知帮助类，用于显示后台任务进度通知。
     * Lazy：首次使用时才创建。
     */
    val notificationHelper by lazy {
        // updateTaskState assigns the current task to this helper, so later show() calls in the
        // conversion loop display the same task object whose progress field is being changed.
        VoiceChangerNotification(applicationContext)
    }

    // 音频缓冲区大小：200KB
    val bufferSize = 1024 * 200

    // ============================================================
    // doWork()：后台变声任务主逻辑
    // ============================================================

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // 1. 验证 taskId：-1 表示未传入
        if (taskIdLazy.value == -1L) {
            // No task is loaded yet, so nothing is written to the database and the notification is
            // not cancelled on this path.
            return@withContext Result.failure()
        }

        var result: Result? = null
        // Declared outside the try so the catch can record the error on an already loaded task; if
        // getTask itself throws, task is still null and no state update happens.
        var task: VCTask? = null
        try {

            // 2. 从数据库获取完整任务对象
            val loadedTask: VCTask = withContext(Dispatchers.IO) {
                // A null task returns failure straight out of the outer withContext, which also
                // skips the notification cancel at the end.
                getTask(taskIdLazy.value)
            } ?: return@withContext Result.failure()
            task = loadedTask

            Logger2.info("开始处理" + task.audio.name)

            // 3. 标记任务为"正在处理"
            task.state = VCTask.STATE_TYPE_PROCESSING

            // 4. 更新任务状态并通知 UI
            updateTaskState(this@VoiceChangeWorker, task)

            // 5. 调用变声转换（核心操作）
            convertAudio(this@VoiceChangeWorker, task)

            // 6. 清除错误信息
            task.errorMsg = (null)

            // 7. 标记任务为"已处理完成"
            task.state = VCTask.STATE_TYPE_PROCESSED

            // 8. 更新任务状态并通知 UI（完成状态）
            updateTaskState(this@VoiceChangeWorker, task)

            // Setting errorMsg to null earlier matters because success and failure both end in
            // STATE_TYPE_PROCESSED; only errorMsg tells them apart.
            result = Result.success()

        } catch (e: Exception) {
            // 异常处理：记录错误信息并结束任务
            task?.let {
                // A failed task is marked processed, not left in processing, so its final state is
                // stored and broadcast the same way as a finished one.
                it.state = VCTask.STATE_TYPE_PROCESSED // 标记为已处理
                it.errorMsg = (e.message) // 记录错误信息
                // If this update throws, the exception leaves doWork and the cancel below is
                // skipped.
                updateTaskState(this@VoiceChangeWorker, it)
            }
            result = Result.failure()

        }

        // 9. 处理结束后取消通知
        notificationHelper.cancel()

        // Both paths that reach this point assign result, so the non-null assertion holds.
        return@withContext result!!
    }

    // ============================================================
    // getForegroundInfo()：前台服务通知
    // ============================================================

    override suspend fun getForegroundInfo(): ForegroundInfo {

        // Android 10+（SDK 29）支持前台服务类型
        if (Build.VERSION.SDK_INT >= 29) {
            // Both branches use notification id 200 and the same notification; they differ only in
            // the foreground service type argument.
            return ForegroundInfo(
                200,
                notificationHelper.build2(),
                1,
            )
        }

        // Android 9 及以下：foregroundServiceType 传入 0
        return ForegroundInfo(
            200,
            notificationHelper.build2(), 0
        )
    }

    companion object {

        /**
         * 更新任务状态并发送 LiveEventBus 通知。
         * 同时更新通知栏显示，让用户实时看到进度。
         */
        private suspend fun updateTaskState(
            context: VoiceChangeWorker,
            task: VCTask
        ) {

            // The time is stamped before saving, so the stored task and the broadcast event carry
            // the same value.
            task.updateTime = System.currentTimeMillis()

            withContext(Dispatchers.IO) {
                updateTasksAction(task)
            }

            // The task is assigned before show() so the notification shows the state that was just
            // saved.
            context.notificationHelper.task = task
            context.notificationHelper.show()
            LiveEventBus.get<TaskEvent>(TaskEvent::class.java)
                .postAcrossProcess(TaskEvent(task))
        }

        /**
         * 执行变声转换的核心方法。
         * 1. 初始化/加载模型；
         * 2. 逐块读取音频、转换、写入文件；
         * 3. 转换完成后将输出文件保存为新录音。
         */
        private suspend fun convertAudio(
            context: VoiceChangeWorker,
            task: VCTask
        ) {
            // A new bridge is created on every call from a class name; if the loaded class does
            // not implement VCModuleBridge, the cast throws and doWork records the error.
            Logger2.info("当前开始执行:" + task.audio.name)

            // 1. 通过反射创建 ModuleBridge 实例
            val bridge = Class.forName("cn.jalvovio.libvoicechanger.ModuleBridge")
                .getDeclaredConstructor().newInstance() as VCModuleBridge

            // 2. 未初始化则先初始化 Bridge（加载 RMVPE 和 HuBERT 模型）
            if (!bridge.isInitialized) {

                // If filesDir is null, a fixed path is used instead.
                val modelDir = MainApp.instance.filesDir?.let {
                    File(it, "AiModels")
                } ?: File("/data/data/cn.jalvovio.recorder/files/AiModels")

                // 确保目录存在
                try {
                    // Errors creating the directory are only logged, so initialization goes ahead
                    // with the computed paths anyway.
                    if (!modelDir.exists()) modelDir.mkdirs()
                } catch (e: Exception) {
                    Logger2.error(e)
                }

                // RMVPE 模型路径
                val rmvpeModelPath = File(
                    modelDir, AppConfig.globalConfig.modelRP
                ).absolutePath

                // HuBERT 模型路径
                val hubertModelPath = File(
                    modelDir, AppConfig.globalConfig.modelHB
                ).absolutePath

                // 初始化 Bridge
                bridge.initialize(rmvpeModelPath, hubertModelPath)
            }

            // 3. 获取当前任务的音色
            val tone = task.tone

            // 4. 未加载则先加载目标音色模型
            if (!bridge.isModelLoaded(tone.toneName)) {
                // The tone file path is rebuilt from filesDir as AiModels/<tone.pth>, not taken
                // from modelDir, which exists only inside the initialization branch.
                val p = File(File(MainApp.instance.filesDir, "AiModels"), tone.pth).absolutePath
                Logger2.info("加载模型地址:$p")
                bridge.loadTone(tone.toneName, p)
            }

            // The existence check runs before the player is opened; its message, read from a
            // string resource, becomes task.errorMsg through doWork's catch.
            val audio = File(task.audio.path)

            // 5. 检查音频文件是否存在
            if (!audio.exists()) {
                throw FileNotFoundException(
                    AppUtils.getFormattedString(R.string.file_not_exist)
                )
            }

            // 6. 创建 AudioPlayer 获取音频基本信息（采样率、声道数）
            val audioPlayer = AudioPlayer(task.audio.path, 4)

            // 7. 验证音频信息
            val channelInfo: BASS.BASS_CHANNELINFO = audioPlayer.channelInfo ?: throw IllegalStateException(
                AppUtils.getFormattedString(R.string.failed_to_read_audio_details)
            )

            // chans and freq go to feature extraction; origres is only logged.
            val chans = channelInfo.chans
            val freq = channelInfo.freq
            val origres = channelInfo.origres

            Logger2.info("bit depth:$origres,sampleRate:$freq,channel count $chans")

            // 8. 获取音色索引值
            val toneIndex = bridge.getToneIndex(tone.toneName)
                ?: throw IllegalStateException(
                    AppUtils.getFormattedString(R.string.tone_not_exists_in_model)
                )

            // 9. 获取配置：输出格式、比特率
            val audioFormat = AppSettings.audioFormat // 输出格式
            val format = audioFormat
            // The writer is always given one channel, whatever the source's channel count.
            val channelCount = 1 // 声道数
            // The worker's buffer size is 1024 × 200 = 204,800 bytes; the same value sizes each
            // PCM read below.
            val bufferSize = context.bufferSize
            val bitrate = AppSettings.bitrate

            // 10. 创建 RecordWriter 用于将转换后的 PCM 编码为输出格式
            val writer: RecordWriter? =
                RecordWriter.RecordWriterFactory.create(
                    format, toneIndex, channelCount, bufferSize, bitrate.toInt()
                )

            // 11. 确定输出文件路径（在外部存储的 Music 目录）
            val outDir =
                MainApp.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                    ?: File("/data/data/cn.jalvovio.recorder/files") // 备用目录

            // 12. 生成输出文件名（原名称 + 时间戳 + .wav）
            val outputName =
                audio.nameWithoutExtension + "_" + System.currentTimeMillis() + ".wav"
            // For example, song.m4a converted at millisecond time 12345 gives song_12345.wav in
            // the Music folder of external files.
            val outFile = File(outDir, outputName)

            // 13. 打开输出流
            val outputStream = FileOutputStream(outFile)
            // The try covers reading, converting and finishing, so a failure partway leaves no
            // partial output file.
            try {

            // 14. 获取原始音频总字节数（用于计算进度）
            val length = audioPlayer.length

            // This counts source PCM bytes, not converted bytes, so progress is measured against
            // audioPlayer.length.
            var currentPos = 0 // 当前已处理的字节数

            // 15. 逐块读取并转换
            // 每次从 AudioPlayer 读取一块 PCM 数据（bufferSize 字节）
            var pcmData = audioPlayer.getData(bufferSize)

            // The loop ends when getData returns an empty array.
            while (pcmData.size != 0) {

                // 15.1 提取音频特征（使用 AudioUploader 的工具方法）
                val features = AudioUploader.extractFeatures(
                    chans, // 原始声道数
                    freq,  // 原始采样率
                    pcmData // PCM 数据
                )

                // 15.2 调用变声转换
                // 参数：音色名、音调、输入特征
                val convertedData =
                    bridge.convert(tone.toneName, task.taskPitch, features)

                // 15.3 将转换后的数据写入输出流
                writer?.write(
                    outputStream,
                    convertedData,
                    convertedData.size
                )

                // 15.4 更新进度
                currentPos += pcmData.size
                // For example, if length is 1,000,000 and three full blocks are read, currentPos
                // is 614,400, which gives 61.44 and stores a progress of 61.
                val progress = (currentPos / length.toFloat()) * 100
                // Progress is only sent to the notification and the event bus during the loop; it
                // is not saved to the database here.
                task.progress = progress.toInt()

                // 15.5 更新通知栏进度
                context.notificationHelper.show()

                // 15.6 通过 LiveEventBus 通知 UI 更新进度
                LiveEventBus.get<TaskEvent>(TaskEvent::class.java)
                    .postAcrossProcess(TaskEvent(task))

                // 15.7 读取下一块数据
                pcmData = audioPlayer.getData(bufferSize)
            }

            // 16. 完成输出
            writer?.finish(outputStream, outFile)
            } catch (e: Exception) {
                // The stream is closed before the file is deleted, then the original exception is
                // rethrown so doWork marks the task with its message.
                outputStream.close()
                outFile.delete()
                throw e
            }

            // 17. 关闭输出流
            withContext(Dispatchers.IO) {
                // On success the stream is closed only after finish; this close is outside the
                // try, so an error here does not delete the file.
                outputStream.close()
            }

            // 18. 将转换后的文件保存为新录音记录
            val record: Record = withContext(Dispatchers.IO) {

                /**
                 * The new record is created from the output file in the task's save directory; the
                 * vcRecordId set below reaches the database through doWork's final
                 * updateTaskState.
                 */
                AddRecordCoroutine(
                    null,
                    outFile, // 输出文件
                    task.saveDirId // 保存目录 ID
                )
            }

            // 19. 关联变声结果到任务
            task.vcRecordId = record.id
        }
    }
}
