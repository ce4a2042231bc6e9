/*
 * A no-argument callable that launches TranscriptionCenterActivity, passing null as the second
 * argument.
 */
package app.recorder.viewmodel

import app.billing.launchActivity
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity

/**
 * 跳转到转写中心页面的操作
 */
class OpenTranscriptionCenterAction : () -> Unit {
    override fun invoke() {
        launchActivity(TranscriptionCenterActivity::class, null)
    }
}
