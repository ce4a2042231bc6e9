/*
 * Wraps one Google Play BillingClient for the app. The client's listener hands purchase updates to
 * AppCallbacks.processPurchases one purchase at a time, and activatePurchase reports a purchase to
 * FirebaseDataProvider, consuming it only after that succeeds. Other helpers query in-app product
 * details, launch the purchase screen and keep the service connected. startConnection has to have
 * connected the client before queries or buyProduct can get answers, and it reconnects on its own
 * after a disconnect.
 */
package app.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.firebase.provider.FirebaseDataProvider
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.jeremyliao.liveeventbus.LiveEventBus
import event.MarkerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import app.support.AppCallbacks

object BillingManager {
    /**
     * Bound to the main looper; used only to schedule reconnection attempts.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Built when BillingManager is first touched, against the application context, so it outlives
     * any activity.
     */
    val billingClient = BillingClient.newBuilder(MainApp.instance)
        .setListener(PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase?>? ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // An OK result with no purchase list is ignored.
                    if (purchases == null) return@PurchasesUpdatedListener

                    for (purchase in purchases) {
                        // Null entries are skipped; every purchase goes out alone, each with the
                        // same billingResult.
                        if (purchase == null) continue

                        // Each product is activated as AppCallbacks.processPurchases (this listener's body) says.
                        AppCallbacks.processPurchases(billingResult, listOf(purchase))
                    }
                }
                // A cancelled purchase shows nothing; any code not listed here shows the generic
                // failure toast.
                BillingClient.BillingResponseCode.USER_CANCELED -> {}
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> AppUtils.showToastResource(R.string.bill_purchased)
                else -> AppUtils.showToastResource(R.string.purchase_failed)
            }
        }).enablePendingPurchases().build()

    /**
     * Consumes the order, stores premium info, posts a MarkerEvent and toasts only in the success
     * callback; on failure the purchase stays unconsumed.
     */
    fun activatePurchase(purchase: Purchase, savedDate: Long) {
        FirebaseDataProvider.chargePremium(savedDate, purchase.purchaseToken, {
            consumeOrder(purchase.orderId)
            PremiumState.premiumInfo = it
            val markerEvent = MarkerEvent()
            LiveEventBus.get<MarkerEvent>(
                MarkerEvent::class.java
            ).post(markerEvent)
            AppUtils.showToastResource(R.string.purchase_success)
        }, {
            // The failure message is process_pay_failed with the purchase_failed text filled into
            // it.
            AppUtils.postToast(MainApp.instance.getString(R.string.process_pay_failed, AppUtils.getFormattedString(R.string.purchase_failed)))
        })
    }

    /**
     * Runs on the IO dispatcher in GlobalScope, so it finishes even if the caller goes away; the
     * consume result is not checked.
     */
    fun consumeOrder(orderId: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            val purchasesResult = billingClient.queryPurchasesAsync(
                BillingClient.SkuType.INAPP
            )

            Logger2.d("purchasesResult:${purchasesResult}")

            // Only the first owned in-app purchase with a matching orderId is consumed; no match
            // consumes nothing.
            purchasesResult.purchasesList.find {
                it.orderId == orderId
            }?.also {
                Logger2.d("find purchases:$it")
                val consumePurchaseParams = consumeParams(it.purchaseToken)

                billingClient.consumePurchase(consumePurchaseParams)
            }
        }
    }

    private fun consumeParams(token: String): ConsumeParams {
        return ConsumeParams.newBuilder().setPurchaseToken(token).build()
    }

    /**
     * A setup result is only logged, whatever its code; only a disconnect triggers another
     * attempt.
     */
    fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Logger2.d("onBillingSetupFinished,code:${billingResult.responseCode}")
            }

            override fun onBillingServiceDisconnected() {
                Logger2.d("onBillingServiceDisconnected")
                // Retries 2000 ms later and keeps retrying on each further disconnect.
                mainHandler.postDelayed(
                    { startConnection() },
                    2000
                )
            }
        })
    }

    /**
     * Every id becomes an in-app product query; the call runs on IO and returns null when the
     * result carries no details list.
     */
    suspend fun queryProductDetails(productList: ArrayList<String?>): List<ProductDetails>? {
        val params = QueryProductDetailsParams.newBuilder()
        val products = productList.map { product ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product)
                .setProductType(BillingClient.ProductType.INAPP).build()
        }
        params.setProductList(products)

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }
        return productDetailsResult.productDetailsList
    }

    /**
     * Opens the store's purchase screen for one product from activity. The ids go with the order
     * and come back on its Purchase; the outcome arrives in the purchases listener above.
     */
    fun buyProduct(productDetails: ProductDetails, activity: Activity, accountId: String?, profileId: String?): BillingResult {
        // One-time products carry no subscription offers, so this is null for them and no offer
        // token is set.
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .apply { if (offerToken != null) setOfferToken(offerToken) }
            .build()
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .apply {
                // Only the ids that were given are attached to the order.
                if (accountId != null) setObfuscatedAccountId(accountId)
                if (profileId != null) setObfuscatedProfileId(profileId)
            }
            .build()
        val result = billingClient.launchBillingFlow(activity, params)
        Logger2.d("launchBillingFlow,code:${result.responseCode}")
        return result
    }
}
