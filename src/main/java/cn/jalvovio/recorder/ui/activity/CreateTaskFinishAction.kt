/*
 * Runs once a voice-changer task has been created: it starts the voice changer service, reports
 * RESULT_OK to the caller, shows the add-task hint and closes the screen.
 */
package cn.jalvovio.recorder.ui.activity

import android.app.Activity
import android.content.Intent
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.service.VoiceChangerService
import app.billing.AppUtils.showToastResource

class CreateTaskFinishAction(val activity: CreateVCTaskActivity) : Function0<Unit> {
    override fun invoke() {
        activity.startService(Intent(activity, VoiceChangerService::class.java))
        activity.setResult(Activity.RESULT_OK)
        showToastResource(R.string.add_task_hint)
        activity.finish()
    }

}
