/*
 * Queries billing details for the weekly, monthly and yearly premium products and publishes them
 * to the view model's results. A null answer shows a timeout toast and leaves results unchanged.
 */
package app.recorder.viewmodel

import app.billing.AppUtils
import app.billing.BillingManager
import cn.jalvovio.recorder.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PremiumDetailLoader(
    private val viewModel: ResultListViewModel
)  {
    suspend operator fun invoke() {
        val productIds = arrayListOf<String?>("premium_week", "premium_month", "premium_year")
        val productDetails = BillingManager.queryProductDetails(productIds)
        if (productDetails == null) {
            AppUtils.showToastResource(R.string.requestTimeOut)
            return
        }
        // LiveData.value may only be set on the main thread, hence the switch.
        withContext(Dispatchers.Main) {
            viewModel.results.value = productDetails
        }
    }
}
