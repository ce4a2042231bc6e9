package app.billing

import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
/* Billing library internals of the query kept below in a comment (no public API, and not in the billing stand-in):
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.ProductDetailsResult
import com.google.android.gms.internal.play_billing.BillingHelper
import kotlinx.coroutines.CompletableDeferred
import u3fdc.BillingEvents
import com.android.billingclient.api.QueryProductDetailsParams
import u3fdc.QueryRunnable
import u3fdc.ResultHolder
import u3fdc.TimeoutRunnable
*/

class ProductDetailsQueryCoroutine(private val params: QueryProductDetailsParams.Builder) {
    suspend operator fun invoke(): Any {
        // The public billing-ktx query does what the library internals below did.
        return BillingManager.billingClient.queryProductDetails(params.build())
        /* The library's own queryProductDetails, re-done through BillingClientImpl internals (no public equivalent):
        val billingClient = BillingManager.billingClient
        val query = QueryProductDetailsParams(params)
        val deferred = CompletableDeferred<ProductDetailsResult>()
        val resolver = ResultHolder()
        // The resolver completes this deferred, so each path below must reach the resolver.
        resolver.deferred = deferred
        if (!billingClient.isReady) {
            val result = BillingResults.SERVICE_DISCONNECTED
            billingClient.logBillingEvent(BillingEvents.create(2, 7, result))
            resolver.complete(result, ArrayList())
        } else if (!billingClient.supportsProductDetails) {
            BillingHelper.logWarn("BillingClient", "Querying product details is not supported.")
            val result = BillingResults.FEATURE_NOT_SUPPORTED
            billingClient.logBillingEvent(BillingEvents.create(20, 7, result))
            resolver.complete(result, ArrayList())
        } else {
            val queryRunnable = QueryRunnable(billingClient, query, resolver, 1)
            val timeoutRunnable = TimeoutRunnable(billingClient, 0, resolver)
            // 30000L is 30 seconds in milliseconds and is passed together with the timeout
            // runnable.
            val delegated = billingClient.executeAsync(
                queryRunnable, 30000L,
                timeoutRunnable, billingClient.executor()
            )
            // A null result means the task was not delegated, so the resolver is completed here.
            if (delegated == null) {
                val result = billingClient.unavailableResult()
                billingClient.logBillingEvent(BillingEvents.create(25, 7, result))
                resolver.complete(result, ArrayList())
            }
        }
        // Every early branch completes the resolver with an empty list, so this await returns
        // instead of suspending.
        return deferred.await()
        */
    }
}
