/*
 * Hands the chosen records back to the caller: it copies them into an ArrayList under "data", sets
 * result code 110 and finishes. The receiver must be a SelectFileActivity.
 */
package cn.jalvovio.recorder.ui.activity

import android.content.Intent
import cn.jalvovio.recorder.model.Record

class SelectFileResultHandler(val receiver: Any?) : Function1<List<Record>, Unit> {
    override fun invoke(records: List<Record>) {
        val activity = receiver as SelectFileActivity
        activity.setResult(
            110,
            Intent().apply {
                putExtra("data", ArrayList(records))
            }
        )
        activity.finish()
    }

}
