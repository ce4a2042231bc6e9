/*
 * Stores the user's agreement to text conversion. If the fragment holds a record, it then either
 * shows a no-network toast or opens TranscriptionConfirmActivity with that record in a Bundle.
 */
package app.ui2

import android.os.Bundle
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.launchActivity
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.ui.activity.TranscriptionConfirmActivity

class StartTranscriptionAction(
    private val fragment: TranscriptionFragment,
) : (() -> Unit) {

    override fun invoke() {
        // This is set before the record and network checks, so the agreement is stored even when
        // nothing is launched.
        AppSettings.isAgreeConvertText = true

        fragment.record?.let { record ->
            if (!AppUtils.isNetworkConnected()) {
                AppUtils.showToastResource(R.string.tips_no_net_work)
            } else {
                launchActivity(
                    TranscriptionConfirmActivity::class,
                    Bundle().apply {
                        putParcelable("data", record)
                    },
                )
            }
        }
    }
}
