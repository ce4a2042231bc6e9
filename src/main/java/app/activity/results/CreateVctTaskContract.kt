/*
 * Starts CreateVCTaskActivity with no extras and reports only whether it finished with RESULT_OK,
 * as a Boolean.
 */
package app.activity.results

import android.app.Activity
import android.content.Intent
import android.content.Context
import cn.jalvovio.recorder.ui.activity.CreateVCTaskActivity
import androidx.activity.result.contract.ActivityResultContract

class CreateVctTaskContract : ActivityResultContract<Any?, Any?>() {
    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        // The returned intent is ignored, so a cancel or any other code gives false.
        return resultCode == Activity.RESULT_OK
    }

    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(context, CreateVCTaskActivity::class.java)
    }
}
