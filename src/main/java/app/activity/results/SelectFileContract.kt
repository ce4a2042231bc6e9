package app.activity.results

import android.content.Intent
import androidx.activity.ComponentActivity
import cn.jalvovio.recorder.ui.activity.SelectFileActivity
import androidx.activity.result.contract.ActivityResultContract

class SelectFileContract : ActivityResultContract<Any?, Any?>() {
    override fun ㆩ(resultCode: Int, intent: Intent?): Any? {
        // Result code is ignored; no intent or no "data" extra gives null.
        return intent?.getSerializableExtra("data") as ArrayList<*>?
    }

    override fun 䈘(context: ComponentActivity, input: Any?): Intent {
        return Intent(context, SelectFileActivity::class.java)

    }
}
