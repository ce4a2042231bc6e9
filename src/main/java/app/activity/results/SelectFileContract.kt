/*
 * Launches SelectFileActivity without input and returns the ArrayList stored under the "data"
 * extra, whatever the result code.
 */
package app.activity.results

import android.content.Intent
import android.content.Context
import cn.jalvovio.recorder.ui.activity.SelectFileActivity
import androidx.activity.result.contract.ActivityResultContract

class SelectFileContract : ActivityResultContract<Any?, Any?>() {
    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        // The result is null when no intent or extra came back, and this cast does not check
        // element types.
        return intent?.getSerializableExtra("data") as ArrayList<*>?
    }

    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(context, SelectFileActivity::class.java)

    }
}
