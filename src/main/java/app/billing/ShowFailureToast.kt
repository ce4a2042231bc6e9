package app.billing

import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

/**
 * When invoked, posts the same failure toast activatePurchase shows: process_pay_failed with the
 * purchase_failed text inserted.
 */
class ShowFailureToast : () -> Unit {
    override fun invoke() {
        AppUtils.postToast(
            MainApp.instance.getString(
                R.string.process_pay_failed,
                AppUtils.getFormattedString(R.string.purchase_failed)
            )
        )
    }
}
