/*
 * Drives BillingManager through a connection, a product query and a purchase launch. It checks
 * which products the query returns, the response code of a launched purchase, the toast shown when
 * the product is unknown, and that AppSettings.isVip stays false. The catalogue is filled with
 * BillingStandIn.put before each step and emptied after every test.
 */
package cn.jalvovio.recorder

import android.app.Activity
import android.os.Looper
import app.billing.AppSettings
import app.billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** BillingManager against the Play billing stand-in: products come from the catalogue, purchases end unpaid. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {

    /**
     * The catalogue is shared by both tests, so it is emptied after each one.
     */
    @After
    fun clear() = BillingStandIn.clear()

    @Test
    fun productsComeFromTheCatalogueAndAPurchaseEndsUnpaid() {
        val month = BillingStandIn.put("premium_month", BillingClient.ProductType.INAPP, "Month", "Month", "One month",
            "$1.99", 1_990_000, "USD", null)
        BillingManager.startConnection()
        // Idling the main looper runs the connection work posted there before the query starts.
        shadowOf(Looper.getMainLooper()).idle()

        // premium_week was never put, so the only product returned is premium_month.
        val found = runBlocking { BillingManager.queryProductDetails(arrayListOf("premium_week", "premium_month")) }
        assertEquals(listOf("premium_month"), found!!.map { it.productId })
        assertEquals("$1.99", found.single().oneTimePurchaseOfferDetails!!.formattedPrice)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The launch itself returns OK; the looper run after it carries the cancelled outcome,
        // which leaves no toast.
        val result = BillingManager.buyProduct(month, activity, "account", "profile")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BillingClient.BillingResponseCode.OK, result.responseCode)
        // the user cancels: no toast, no premium
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(AppSettings.isVip)
    }

    @Test
    fun anUnknownProductShowsThePurchaseFailure() {
        val gone = BillingStandIn.put("premium_year", BillingClient.ProductType.INAPP, "Year", "Year", "One year",
            "$9.99", 9_990_000, "USD", null)
        // The product details stay in hand, but the emptied catalogue no longer knows them, so the
        // purchase fails.
        BillingStandIn.clear()
        BillingManager.startConnection()
        shadowOf(Looper.getMainLooper()).idle()
        BillingManager.buyProduct(gone, Robolectric.buildActivity(Activity::class.java).setup().get(), null, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The failure is shown as the purchase_failed string in a toast.
        assertEquals(MainApp.instance.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(AppSettings.isVip)
    }
}
