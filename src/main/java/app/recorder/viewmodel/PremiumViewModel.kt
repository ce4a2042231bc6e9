package app.recorder.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * View model of PremiumActivity: the premium plans (premium_week, premium_month, premium_year)
 * from Play billing, loaded through PremiumDetailLoader, and the purchase of one of them.
 */
class PremiumViewModel : ViewModel() {

    /** A plan's price: the store's text for it and its amount in micros (price × 1,000,000). */
    class Price(val displayPrice: String, val amountMicros: Long)

    /** One plan: its product id, its price (null when the store gives none) and the product. */
    class Plan(val details: ProductDetails) {
        val productId: String get() = details.productId
        val price: Price?
            get() {
                // A subscription's recurring price is the last phase of its first offer.
                details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.let {
                    return Price(it.formattedPrice, it.priceAmountMicros)
                }
                return details.oneTimePurchaseOfferDetails?.let { Price(it.formattedPrice, it.priceAmountMicros) }
            }
    }

    /** The products as PremiumDetailLoader delivers them. */
    val results = ResultListViewModel()

    /** The plans, in the order the store returns them. */
    val products = MutableLiveData<List<Plan>>()

    fun loadProducts() {
        viewModelScope.launch(Dispatchers.IO) {
            PremiumDetailLoader(results).invoke()
            val loaded = results.results.value ?: return@launch
            products.postValue(loaded.map { Plan(it) })
        }
    }

    /** Starts Play's purchase flow for plan. */
    fun purchase(activity: Activity, plan: Plan) {
        BillingManager.buyProduct(plan.details, activity, null, null)
    }
}
