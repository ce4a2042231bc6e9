/*
 * Receives the billing lookup result for a transcription deal. A null product shows a failure
 * toast, while a found product starts the purchase in the stored activity, tagged with the device
 * id and the deal's id.
 */
package app.recorder.viewmodel

import android.app.Activity
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.BillingManager
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.TranscriptionDeal
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity
import com.android.billingclient.api.ProductDetails

class TranscriptionDealHandler (
    activity: TranscriptionCenterActivity,
    private val deal: TranscriptionDeal
): (ProductDetails?) -> Unit {
    private val activity: Activity = activity

    override fun invoke(result: ProductDetails?) {
        if (result == null) {
            AppUtils.showToastResource(R.string.failed)
        } else {
            BillingManager.buyProduct(result, activity, AppSettings.deviceId, deal.dealId)
        }
    }
}
