/*
 * Pairs an activity with a four-argument correction callback, stored under the wider Activity and
 * plain function types.
 */
package app.listeners2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.ui2.SubmitCorrectionLambda

class ActivityHost(activity: FragmentActivity, submitCorrection: SubmitCorrectionLambda) {
    val activity: Activity = activity
    val submitCorrection: (String, String, Boolean, Boolean) -> Unit = submitCorrection
}
