/*
 * Runs a polling loop for the voice changer service: each round fetches unfinished tasks,
 * processes them one by one and saves each task's state. Finding work resets retryCount and puts
 * the service in the foreground. Every round ends with a one-second wait and an increment of
 * retryCount. Enough idle rounds drop the foreground notification, and more rounds release the
 * engine and stop the service.
 */
package app.recorder.service

import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build

import cn.jalvovio.recorder.model.VCTask
import cn.jalvovio.recorder.service.VoiceChangerService

import java.util.concurrent.CancellationException

import app.recorder.db.getUnfinishedTasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * origin coroutine in [VoiceChangerService.startVCLooper]
 */
class StartVcLooperCoroutine(private val owner: VoiceChangerService) {

    suspend fun run() {
        // running is cleared only on the retry-limit exit below.
        owner.running = true
        while (true) {
            // Checked before the increment, so the loop exits at the top of the round after ten
            // empty rounds, roughly ten seconds after the last work.
            if (owner.retryCount > 10) {
                "没有需要变声的音频，准备释放".info()
                owner.voiceEngine.release()
                // After release, the last tone name, if any, is applied to the engine again.
                owner.lastToneName?.let { owner.voiceEngine.applyTone(it) }
                owner.stopSelf()
                owner.taskRunner.cancel()
                owner.running = false
                return
            }
            val list = withContext(Dispatchers.IO) {
                // Null entries are dropped so the loop below sees only real tasks.
                getUnfinishedTasks(1, 1).filterNotNull()
            }
            if (list.isNotEmpty()) {
                owner.retryCount = 0
                val notif = owner.taskRunner
                // From API 30 the data-sync foreground type is passed; both branches use
                // notification id 200.
                if (Build.VERSION.SDK_INT >= 30) {
                    owner.startForeground(200, notif.buildNotification(), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    owner.startForeground(200, notif.buildNotification())
                }

            }
            for (it in list) {
                "开始处理${it.audio.name}".info()
                it.state = VCTask.STATE_TYPE_PROCESSING
                owner.updateTaskState(it)
                // A CancellationException leaves the task in the processing state instead of
                // marking it processed.
                var cancel = false
                try {
                    owner.processAudio(it)
                    it.errorMsg = null
                } catch (e: Exception) {
                    e.printStackTrace()
                    it.errorMsg = e.message
                    cancel = e is CancellationException
                }
                if (!cancel) {
                    // Failed tasks are marked processed too; only errorMsg tells them apart.
                    it.state = VCTask.STATE_TYPE_PROCESSED
                    owner.updateTaskState(it)
                }
            }
            // After a round with work the counter is 1, so this first fires on the third empty
            // round that follows.
            if (owner.retryCount > 2) {
                owner.stopForeground(true)
            }
            delay(1000L)
            owner.retryCount++
            "等待1秒，retryCount:${owner.retryCount}".info()
        }
    }
}
