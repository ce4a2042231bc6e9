@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
/* Billing library internals used by the buy flow kept below in a comment (no public API, and not in the billing stand-in):
import billingclient.BillingEvents
import com.android.billingclient.api.BillingFlowParams
import billingclient.BuyIntentCallable
import com.android.billingclient.api.ProductDetails
import billingclient.SubsBuyIntentCallable
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.u1d5a_2
import com.google.android.gms.internal.play_billing.u3a25_2
import com.google.android.gms.internal.play_billing.u3e78_2
*/
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope
import app.logging.Logger2
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda that builds purchase parameters for one product and launches the purchase screen
 * from activity. The result is only logged, and the body returns Unit whatever the outcome.
 */
class BuyFlowCoroutine(
    @JvmField val productDetails: ProductDetails,
    @JvmField val activity: Activity,
    @JvmField val accountId: String?,
    @JvmField val obfuscatedProfileId: String?,
    completion: Continuation<Any?>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** Launches the purchase through the public billing API; the outcome reaches BillingManager's purchases listener. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val billingResult = BillingManager.buyProduct(productDetails, activity, accountId, obfuscatedProfileId)
        Logger2.log("billingResult:$billingResult")
        return Unit
    }

    /* The library's own launchBillingFlow, re-done through BillingClientImpl internals (no public equivalent; buyProduct above does the same job):
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each start gets a fresh instance carrying the same product, activity and ids, bound to
        // the new completion, so runs share no state.
        val createdCoroutine = BuyFlowCoroutine(productDetails, activity, accountId, obfuscatedProfileId, completion as Continuation<Any?>)
        return createdCoroutine as Continuation<Unit>
    }

    public override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Starts the body with Unit as the resumed value. Nothing in the body suspends, so it runs
        // to the end in this call.
        return (create(scope, completion) as BuyFlowCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        // A failure passed in on resume is rethrown before any work is done.
        `$result`.getOrThrow()
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.Builder()
        val pd: ProductDetails = productDetails
        productDetailsParamsBuilder.䈘 = pd
        if (pd.getOfferDetails() != null) {
            val offerToken = pd.getOfferDetails()!!.offerToken
            // The offer token is set only when present. A subscription product without one is
            // rejected by the check below.
            if (offerToken != null) {
                productDetailsParamsBuilder.ᵚ = offerToken
            }
        }
        val builtProductDetails = productDetailsParamsBuilder.䈘
            ?: throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
        if (builtProductDetails.subscriptionOfferDetails != null && productDetailsParamsBuilder.ᵚ == null) {
            throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
        }
        // The list always holds exactly one entry, so the same-type and same-package checks below
        // only compare the product with itself.
        val productDetailsParamsArray = arrayListOf(BillingFlowParams.ProductDetailsParams(productDetailsParamsBuilder))
        val productDetailsParamsList = ArrayList(productDetailsParamsArray)
        val hasProducts = !productDetailsParamsList.isEmpty()
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        val firstParams = productDetailsParamsList[0]
        for (i in 0 until productDetailsParamsList.size) {
            val productDetailsParams = productDetailsParamsList[i]
                ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            if (i != 0) {
                val details = productDetailsParams.䈘
                // play_pass_subs products are exempt from the same-type rule.
                if (details.productType != firstParams.䈘.productType && details.productType != "play_pass_subs") {
                    throw IllegalArgumentException("All products should have same ProductType.")
                }
            }
        }
        // optString returns an empty string for a missing key, so products without packageName all
        // compare equal.
        val packageName = firstParams.䈘.productJson.optString("packageName")
        for (productDetailsParams in productDetailsParamsList) {
            if (firstParams.䈘.productType != "play_pass_subs"
                && productDetailsParams.䈘.productType != "play_pass_subs"
                && packageName != productDetailsParams.䈘.productJson.optString("packageName")) {
                throw IllegalArgumentException("All products must have the same package name.")
            }
        }

        val build = BillingFlowParams()
        // True only when the first product has a non-empty package name. Any true value here makes
        // the extra-params check below apply.
        build.䈘 = hasProducts && !productDetailsParamsList[0].䈘.productJson.optString("packageName").isEmpty()
        build.ᵚ = accountId
        build.ㆩ = obfuscatedProfileId

        val hasOldSkuInfo = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
        val hasExternalTransactionId = !TextUtils.isEmpty(null)
        if (hasOldSkuInfo != 0 && hasExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }

        val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams()
        subscriptionUpdateParams.䈘 = null
        subscriptionUpdateParams.ㆩ = 0
        subscriptionUpdateParams.ᵚ = null
        build.ჼ = subscriptionUpdateParams
        build.䌥 = ArrayList()
        // Always true, so extraParamsRequired is always true and a client without extra-params
        // support always refuses.
        build.㨥 = true
        build.ᠪ = u3a25_2.㹸(productDetailsParamsList)

        val client: BillingClient = BillingManager.billingClient
        val billingResult: BillingResult = run launch@{
            // Each refusal below records an event with its own code and returns its result instead
            // of throwing.
            if (client.䌥 == null || client.䌥.ᵚ == null) {
                val result = u1d5a_2.ⷃ
                client.㴻(BillingEvents.create(12, 2, result))
                return@launch result
            }
            if (!client.㳻()) {
                val result = u1d5a_2.䏖
                client.㴻(BillingEvents.create(2, 2, result))
                client.ಷ(result)
                return@launch result
            }
            val skuDetailsList = ArrayList<SkuDetails>()
            skuDetailsList.addAll(build.䌥)
            val skuDetailsParams = build.ᠪ
            val skuIterator = skuDetailsList.iterator()
            val sku = if (skuIterator.hasNext()) skuIterator.next() else null
            val paramsIterator = skuDetailsParams.iterator()
            val firstProductParams = (if (paramsIterator.hasNext()) paramsIterator.next() else null) as BillingFlowParams.ProductDetailsParams?
            // the list of SkuDetails is always empty here
            if (sku != null) {
                throw NullPointerException()
            }
            // Not null, because the list was checked to be non-empty above. The first product's id
            // and type are what the buy call receives.
            val firstProduct = firstProductParams!!.䈘
            val productId = firstProduct.productId
            val skuType: String = firstProduct.productType
            // The subs type needs subscription support on the client.
            if (skuType == "subs" && !client.㟼) {
                u3e78_2.ᠪ("BillingClient", "Current client doesn't support subscriptions.")
                val result = u1d5a_2.䋭
                client.㴻(BillingEvents.create(9, 2, result))
                client.ಷ(result)
                return@launch result
            }
            val updateParams = build.ჼ
            val extraParamsRequired =
                (build.ᵚ != null || build.ㆩ != null
                        || updateParams.ᵚ != null
                        || updateParams.ㆩ != 0
                        || build.䈘 || build.㨥)
            if (extraParamsRequired && !client.ᏼ) {
                u3e78_2.ᠪ("BillingClient", "Current client doesn't support extra params for buy intent.")
                val result = u1d5a_2.ᠪ
                client.㴻(BillingEvents.create(18, 2, result))
                client.ಷ(result)
                return@launch result
            }
            if (skuDetailsList.size > 1 && !client.ᒹ) {
                u3e78_2.ᠪ("BillingClient", "Current client doesn't support multi-item purchases.")
                val result = u1d5a_2.㟼
                client.㴻(BillingEvents.create(19, 2, result))
                client.ಷ(result)
                return@launch result
            }
            // skuDetailsParams always holds the product here, so product-details support is always
            // required.
            if (!skuDetailsParams.isEmpty() && !client.䉣) {
                u3e78_2.ᠪ("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                val result = u1d5a_2.ᏼ
                client.㴻(BillingEvents.create(20, 2, result))
                client.ಷ(result)
                return@launch result
            }
            val future: Future<*>?
            val errorEventCode: Int
            // With extra-params support, the call carries the extras Bundle. Otherwise only id and
            // type are sent. Failures without a response bundle are reported as 78 or 80
            // respectively.
            if (client.ᏼ) {
                val pendingPurchasesEnabled = client.㘨
                val enableAlternativeBilling = client.㷓
                val playBillingLibVersion = client.ჼ
                val extrasBundle = Bundle()
                extrasBundle.putString("playBillingLibraryVersion", playBillingLibVersion)
                val replaceProrationMode = build.ჼ.ㆩ
                // Zero means no proration mode, and the key is left out.
                if (replaceProrationMode != 0) {
                    extrasBundle.putInt("prorationMode", replaceProrationMode)
                }
                if (!TextUtils.isEmpty(build.ᵚ)) {
                    extrasBundle.putString("accountId", build.ᵚ)
                }
                if (!TextUtils.isEmpty(build.ㆩ)) {
                    extrasBundle.putString("obfuscatedProfileId", build.ㆩ)
                }
                if (build.㨥) {
                    extrasBundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    val value = listOf<String?>(null)
                    extrasBundle.putStringArrayList("skusToReplace", ArrayList(value))
                }
                if (!TextUtils.isEmpty(build.ჼ.䈘)) {
                    extrasBundle.putString("oldSkuPurchaseToken", build.ჼ.䈘)
                }
                if (!TextUtils.isEmpty(null)) {
                    extrasBundle.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(build.ჼ.ᵚ)) {
                    extrasBundle.putString("originalExternalTransactionId", build.ჼ.ᵚ)
                }
                if (!TextUtils.isEmpty(null)) {
                    extrasBundle.putString("paymentsPurchaseParams", null)
                }
                if (pendingPurchasesEnabled) {
                    extrasBundle.putBoolean("enablePendingPurchases", true)
                }
                if (enableAlternativeBilling) {
                    extrasBundle.putBoolean("enableAlternativeBilling", true)
                }
                if (!skuDetailsList.isEmpty()) {
                    val listSkuDetailsTokens = ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    ArrayList<String>()
                    val skuDetailsIterator = skuDetailsList.iterator()
                    if (skuDetailsIterator.hasNext()) {
                        skuDetailsIterator.next()
                        throw NullPointerException()
                    }
                    if (!listSkuDetailsTokens.isEmpty()) {
                        extrasBundle.putStringArrayList("skuDetailsTokens", listSkuDetailsTokens)
                    }
                    if (skuDetailsList.size > 1) {
                        val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                        if (1 < skuDetailsList.size) {
                            skuDetailsList[1]
                            throw NullPointerException()
                        }
                        extrasBundle.putStringArrayList("additionalSkus", additionalSkus)
                        extrasBundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                } else {
                    // Sized size - 1 because the first product fills the top-level fields and only
                    // later ones become additionalSkus. For example, three products give two
                    // additionalSkus and two additionalSkuTypes.
                    val skusList2 = ArrayList<String>(skuDetailsParams.size - 1)
                    val skusList3 = ArrayList<String>(skuDetailsParams.size - 1)
                    val listSkuDetailsTokens1 = ArrayList<String>()
                    val skusList5 = ArrayList<String>()
                    val skuSerializedDocIdList = ArrayList<String>()
                    var i = 0
                    while (i < skuDetailsParams.size) {
                        val params = skuDetailsParams[i] as BillingFlowParams.ProductDetailsParams
                        val product = params.䈘
                        if (!product.detailsToken.isEmpty()) {
                            listSkuDetailsTokens1.add(product.detailsToken)
                        }
                        // Added for every product, even when no offer token was set, so positions
                        // stay aligned with the products.
                        skusList5.add(params.ᵚ)
                        if (!TextUtils.isEmpty(product.serializedDocId)) {
                            skuSerializedDocIdList.add(product.serializedDocId)
                        }
                        if (i > 0) {
                            skusList2.add((skuDetailsParams[i] as BillingFlowParams.ProductDetailsParams).䈘.productId)
                            skusList3.add((skuDetailsParams[i] as BillingFlowParams.ProductDetailsParams).䈘.productType)
                        }
                        ++i
                    }
                    // This key is always present on this path, so the support check below applies
                    // to every product-details purchase.
                    extrasBundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skusList5)
                    if (!listSkuDetailsTokens1.isEmpty()) {
                        extrasBundle.putStringArrayList("skuDetailsTokens", listSkuDetailsTokens1)
                    }
                    if (!skuSerializedDocIdList.isEmpty()) {
                        extrasBundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedDocIdList)
                    }
                    if (!skusList2.isEmpty()) {
                        extrasBundle.putStringArrayList("additionalSkus", skusList2)
                        extrasBundle.putStringArrayList("additionalSkuTypes", skusList3)
                    }
                }
                if (extrasBundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.ⷃ) {
                    val result = u1d5a_2.ጻ
                    client.㴻(BillingEvents.create(21, 2, result))
                    client.ಷ(result)
                    return@launch result
                }
                if (sku != null) {
                    throw NullPointerException()
                }
                val skuPackageNameSet: Boolean
                // Also decides whether the 15 variant can be chosen below.
                if (!TextUtils.isEmpty(firstProductParams.䈘.productJson.optString("packageName"))) {
                    extrasBundle.putString("skuPackageName", firstProductParams.䈘.productJson.optString("packageName"))
                    skuPackageNameSet = true
                } else {
                    skuPackageNameSet = false
                }
                if (!TextUtils.isEmpty(null)) {
                    extrasBundle.putString("accountName", null)
                }
                val intent = activity.intent
                // Without an activity intent no proxy fields are sent, and the purchase still
                // proceeds.
                if (intent == null) {
                    u3e78_2.ᠪ("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                    extrasBundle.putString("proxyPackage", proxyPackage)
                    try {
                        extrasBundle.putString("proxyPackageVersion",
                            client.㨥.packageManager.getPackageInfo(proxyPackage as String, 0).versionName)
                    } catch (e: PackageManager.NameNotFoundException) {
                        extrasBundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // First match wins: 17 with product-details support and products, 15 with support
                // and a package name, 9 when client.㘨 is set, else 6.
                val i4 = if (client.䉣 && !skuDetailsParams.isEmpty()) 17
                    else if (client.Ṱ && skuPackageNameSet) 15
                    else if (client.㘨) 9
                    else 6
                // Scheduled with a 5000 ms limit. The get below waits the same 5000 ms.
                future = client.Ἁ(BuyIntentCallable(client, i4, productId, skuType, build, extrasBundle), 5000L, null, client.ᠪ)
                errorEventCode = 78
            } else {
                future = client.Ἁ(SubsBuyIntentCallable(client, productId, skuType), 5000L, null, client.ᠪ)
                errorEventCode = 80
            }
            try {
                // A null future means the call could not be scheduled.
                if (future == null) {
                    val result = u1d5a_2.䏖
                    client.㴻(BillingEvents.create(25, 2, result))
                    client.ಷ(result)
                    return@launch result
                }
                val bundle3 = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode2 = u3e78_2.䈘(bundle3, "BillingClient")
                val debugMessage = u3e78_2.ㆩ(bundle3, "BillingClient")
                if (responseCode2 != 0) {
                    u3e78_2.ᠪ("BillingClient", "Unable to buy item, Error response code: $responseCode2")
                    val result = u1d5a_2.䈘(responseCode2, debugMessage)
                    // Event 23 when an error bundle came back. Otherwise the path-specific code 78
                    // or 80 is used.
                    client.㴻(BillingEvents.create(if (bundle3 != null) 23 else errorEventCode, 2, result))
                    client.ಷ(result)
                    return@launch result
                }
                val intent2 = Intent(activity, ProxyBillingActivity::class.java)
                // The pending intent is handed to ProxyBillingActivity, which is started from the
                // caller's activity.
                intent2.putExtra("BUY_INTENT", bundle3!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent2)
            } catch (e: TimeoutException) {
                u3e78_2.䌥("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val result = u1d5a_2.ᦜ
                client.㴻(BillingEvents.create(4, 2, result))
                client.ಷ(result)
                return@launch result
            } catch (e: CancellationException) {
                u3e78_2.䌥("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val result = u1d5a_2.ᦜ
                client.㴻(BillingEvents.create(4, 2, result))
                client.ಷ(result)
                return@launch result
            } catch (e: Exception) {
                u3e78_2.䌥("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                val result = u1d5a_2.䏖
                client.㴻(BillingEvents.create(5, 2, result))
                client.ಷ(result)
                return@launch result
            }
            // Reached only after the purchase activity was started.
            u1d5a_2.㨥
        }
        // Callers get Unit either way. The result is visible only in this log line.
        Logger2.log("billingResult:$billingResult")
        return Unit
    }
    */
}
