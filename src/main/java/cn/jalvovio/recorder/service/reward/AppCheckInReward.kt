package cn.jalvovio.recorder.service.reward

import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.addPoints

/**
 * What earned a check-in reward: [taskId] is the points task (PointsTask.ID_RECORDING for a long
 * recording); [onFailed] runs on the main thread when the points could not be added.
 */
class CheckInTrigger(val taskId: String, val onFailed: (() -> Unit)?)

/**
 * Check-in rewards: points for a task, at most the task's daily limit a day (addPoints checks the
 * count of today's entries and posts a RefreshEvent when it adds one).
 */
object AppCheckInReward {
    /** Adds the task's points in the background, as often as its daily limit allows. */
    fun checkInEvery(trigger: CheckInTrigger) {
        FirebaseDataProvider.runIO(callback = trigger.onFailed) {
            addPoints(trigger.taskId)
        }
    }
}
