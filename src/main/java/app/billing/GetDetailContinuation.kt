/*
 * Looks up billing details for one product ID and passes the first result, or null, to the
 * callback on the main dispatcher.
 */
package app.billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import app.logging.Logger2
import kotlinx.coroutines.withContext

suspend fun getDetail(aProductId: String, callback: (ProductDetails?) -> Unit) {
    try {
        val productDetails =
            BillingManager.queryProductDetails(ArrayList<String?>().apply { add(aProductId) })

        // A null or empty result list both give null here.
        val productDetail = productDetails?.firstOrNull()
        Logger2.log("productDetails:$productDetail")

        withContext(Dispatchers.Main) {
            callback(productDetail)
        }
    } catch (e: Exception) {
        // The callback never runs when the query fails. An exception thrown by the callback itself
        // also ends up here and is only logged.
        Logger2.logError(e)
    }
}
