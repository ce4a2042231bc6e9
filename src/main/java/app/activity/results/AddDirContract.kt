/*
 * Launches AddDirActivity with an optional directory id string and reads back the RecordDir it
 * returns under the "data" extra.
 */
package app.activity.results

import android.content.Intent
import android.content.Context
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.ui.activity.AddDirActivity
import androidx.activity.result.contract.ActivityResultContract

class AddDirContract : ActivityResultContract<Any?, Any?>() {
    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        // Any result code is accepted, and with no intent or no extra the result is null.
        return intent?.getSerializableExtra("data") as RecordDir?
    }

    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(context, AddDirActivity::class.java).apply {
            // The input must be a String or null, or the cast throws.
            putExtra("dirId", input as String?)
        }
    }
}
