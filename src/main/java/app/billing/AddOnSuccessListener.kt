package app.billing

import cn.jalvovio.recorder.R
import app.logging.Logger2
/* The Play in-app update listener below: its update.* types (an app-update result and callback) are not on the class path,
   and nothing in the app constructs this listener, so it is kept in this comment:
import update.OnSuccessCallback
import update.ResultData
import update.ResultKeys

class AddOnSuccessListener(
    val showToastOnError: Boolean,
    val callback: OnSuccessCallback
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // Any result that is not a ResultData throws ClassCastException here.
        result as ResultData
        Logger2.log("addOnSuccessListener--$result")
        // Only code 2 counts as success. Any other code stops here, showing a toast only if
        // requested.
        if (result.code != 2) {
            if (showToastOnError) AppUtils.showToastResource(R.string.loading_failed)
            return
        }

        if (result[ResultKeys.successKey()] != null) {
            // The callback runs only when the success key is present and an activity is available.
            ActivityTracker.instance.activity?.let {
                callback.onSuccess(result, it)
            }
        }
    }
}
*/
