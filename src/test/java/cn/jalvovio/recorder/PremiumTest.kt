/*
 * Exercises premium plans and transcription-time packages through their activities. Products are
 * put into BillingStandIn before each screen reads its catalogue, and Firestore documents are
 * seeded for deals and history. Each test begins with the app's main-process start after accepting
 * the terms and with no premium info, and ends by clearing the products, Firestore persistence and
 * premium info. Purchases made through the buy button finish unpaid, so a test reaches the paid
 * path only through storePays, which calls the billing client's own purchases listener directly.
 * State changes are awaited by polling with idleUntil, or by a fixed settle where nothing visible
 * changes.
 */
package cn.jalvovio.recorder

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppSettings
import app.billing.BillingManager
import app.billing.PremiumState
import app.billing.TimeFormatter
import cn.jalvovio.recorder.model.TranscriptionHistory
import cn.jalvovio.recorder.model.UserDeal
import cn.jalvovio.recorder.ui.activity.ImportOnlineAudioActivity
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.PremiumActivity
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity
import cn.jalvovio.recorder.ui.activity.TranscriptionRecordsActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.firestore.FirebaseFirestore
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Premium plans and transcription-time packages through their screens, with the Play billing stand-in (purchases
 * end unpaid) and the Firestore stand-in. A paid purchase is made only here, by the store's answer given below.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val db get() = FirebaseFirestore.getInstance()
    private val device get() = "UserData/${AppSettings.getDeviceId2()}"

    @Before
    fun start() {
        // the app's start once the terms are accepted (billing connects, configs and premium state load)
        AppSettings.instance.isAgree = true
        // Cleared before initMainProcess, so the premium state it loads is not left over from a
        // previous test.
        PremiumState.premiumInfo = null
        MainApp.instance.initMainProcess()
        // Runs what initMainProcess posted to the main looper before any screen opens.
        idle()
    }

    @After
    fun clear() {
        // Removes the products that plans() and the tests put in, so the next test sees an empty
        // catalogue until it adds its own.
        BillingStandIn.clear()
        db.clearPersistence()
        PremiumState.premiumInfo = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's background work and the store's answers (posted to the main looper) run. */
    private fun settle() = repeat(5) { Thread.sleep(40); idle() }

    /**
     * Polls condition, idling the main looper and sleeping 10 ms between checks, and fails with a
     * message naming what after about 10 seconds.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * Consumes the next started activity intent of from, checks its class and builds the activity
     * with that intent.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Opens a fresh main screen and selects the menu item; the caller then picks up the screen it
     * started with started.
     */
    private fun fromMenu(item: Int): Activity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { handleMenuItemSelected(RoboMenuItem(item)) }

    /** The store's answer to a paid purchase (the stand-in never gives one): what Play sends to the app's listener. */
    private fun storePays(json: JSONObject) {
        // The listener is read by reflection from the private purchasesUpdatedListener field of
        // the billing client that BillingManager holds, which is the one the app registered.
        val field = BillingClient::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }
        val listener = field.get(BillingManager.billingClient) as PurchasesUpdatedListener
        // Calls it as the store would: response code OK and one Purchase built from the JSON, with
        // a fixed signature string.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(Purchase(json.toString(), "signature")))
    }

    /**
     * Opens the import screen from a new main screen; the two plan tests expect its title text to
     * be visible without premium and hidden with it.
     */
    private fun importOnlineShowsItsFreeLimit(): Boolean {
        val main = fromMenu(R.id.menu_import_online)
        val import = started(main, ImportOnlineAudioActivity::class.java)
        return import.binding.titleText.visibility == View.VISIBLE
    }

    private fun plans() {
        // Prices are given in micros, a million per currency unit: 990_000 is $0.99 and 59_880_000
        // is $59.88.
        BillingStandIn.put("premium_week", BillingClient.ProductType.INAPP, "Week", "Week", "7 days", "$0.99", 990_000, "USD", null)
        BillingStandIn.put("premium_month", BillingClient.ProductType.INAPP, "Month", "Month", "30 days", "$2.99", 2_990_000, "USD", null)
        BillingStandIn.put("premium_year", BillingClient.ProductType.INAPP, "Year", "Year", "365 days", "$59.88", 59_880_000, "USD", null)
    }

    @Test
    fun thePlansScreenListsTheCataloguePlansAndBuyingEndsUnpaidWithTheGatesClosed() {
        plans()
        val main = fromMenu(R.id.nav_premium)
        val premium = started(main, PremiumActivity::class.java)
        val b = premium.binding
        // Waits until the year plan's price text has been set.
        idleUntil("the plans") { b.textView10.text.isNotEmpty() }
        // textView8, textView2 and textView10 show the week, month and year prices in catalogue
        // order.
        assertEquals(listOf("$0.99", "$2.99", "$59.88"), listOf(b.textView8, b.textView2, b.textView10).map { it.text.toString() })
        // the year plan's price a month: 59.88 / 12
        assertTrue(b.textView4.text.toString(), b.textView4.text.contains("4.99"))
        assertEquals(premium.getString(R.string.premium_not_purchased), b.textView7.text.toString())
        // the first plan is chosen; a tap on another chooses it
        assertEquals(premium.getString(R.string.premium_pay_price, "$0.99"), b.actionButton.text.toString())
        b.llYearPass.performClick()
        assertEquals(premium.getString(R.string.premium_pay_price, "$59.88"), b.actionButton.text.toString())

        // the store answers that the purchase was not paid: silently nothing changes
        b.actionButton.performClick()
        // No listener call is awaited here, so a fixed settle lets the unpaid answer run before
        // checking that nothing changed: no toast, no premium, no PremiumInfo document, and the
        // free limit still shown.
        settle()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(PremiumState.isPremium)
        assertEquals(premium.getString(R.string.premium_not_purchased), b.textView7.text.toString())
        assertEquals(0, db.collection("$device/PremiumInfo").get().result.size())
        assertTrue(importOnlineShowsItsFreeLimit())
    }

    @Test
    fun aPaidMonthPlanIsActivatedForThirtyDaysWithItsDeal() {
        plans()
        // The deal a premium purchase grants; its dealId basic is what the UserDeal check below
        // finds.
        db.collection("TranscriptionDeal").add(mapOf("dealId" to "basic", "productId" to "transcribe_basic", "availableMills" to 600_000L))
        val premium = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        idleUntil("the plans") { premium.binding.textView2.text.isNotEmpty() }
        premium.binding.llMonthPass.performClick()
        premium.binding.actionButton.performClick()
        // Lets the purchase flow start before the paid answer is sent.
        idle()

        // Only productId, purchaseToken and orderId are given; the product id premium_month
        // selects the 30-day plan.
        storePays(JSONObject().put("productId", "premium_month").put("purchaseToken", "token-1").put("orderId", "order-1"))
        idleUntil("premium") { PremiumState.isPremium && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(premium.getString(R.string.purchase_success), ShadowToast.getTextOfLatestToast())
        val end = PremiumState.premiumInfo!!.endTime!!
        // The end time must fall no more than a minute short of now plus 30 days; if the check
        // runs 2 s after activation, end minus now is 30 days minus 2 s, which is inside the
        // range.
        assertTrue(end.time - System.currentTimeMillis() in TimeUnit.DAYS.toMillis(30) - 60_000..TimeUnit.DAYS.toMillis(30))
        // Formatted to the minute in the default locale from the same endTime, so the shown text
        // must match exactly.
        val shown = premium.getString(R.string.premium_expire_at, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(end))
        assertEquals(shown, premium.binding.textView7.text.toString())
        idleUntil("the deal") { db.collection("$device/UserDeal").get().result.size() == 1 }
        assertEquals("basic", db.collection("$device/UserDeal").get().result.toObjects(UserDeal::class.java).single().dealId)
        // Premium hides the free limit on the import screen.
        assertFalse(importOnlineShowsItsFreeLimit())
    }

    @Test
    fun theTranscriptionCenterShowsPackagesAndRemainingTimeBuysUnpaidAndOpensTheHistory() {
        BillingStandIn.put("transcribe_hour", BillingClient.ProductType.INAPP, "Hour", "Hour", "60 min", "$1.99", 1_990_000, "USD", null)
        db.collection("TranscriptionDeal").add(mapOf("dealId" to "hour", "productId" to "transcribe_hour", "availableMills" to 3_600_000L))
        // The first deal leaves 600_000 − 120_000 = 480_000 ms; the second is fully used and done
        // and adds nothing, so the title shows 480_000.
        db.collection("$device/UserDeal").add(UserDeal("hour", 600_000L, Date(), "t0").apply { usedMills = 120_000L })
        db.collection("$device/UserDeal").add(UserDeal("hour", 600_000L, Date(), "t1").apply { usedMills = 600_000L; done = true })
        db.collection("$device/TranscriptionHistory").add(TranscriptionHistory(1L, "Meeting", 60_000L, Date()))

        val main = fromMenu(R.id.menu_remove_ad)
        val center = started(main, TranscriptionCenterActivity::class.java)
        val b = center.binding
        // Waits for one package row from the single TranscriptionDeal and a filled remaining-time
        // title.
        idleUntil("the packages") { b.listView.adapter!!.itemCount == 1 && b.titleView.text.isNotEmpty() }
        assertEquals(TimeFormatter.format(480_000L, false), b.titleView.text.toString())
        // the first package is chosen with its price from the store
        assertEquals(center.getString(R.string.immediate_payment, "$1.99"), b.actionButton.text.toString())

        b.actionButton.performClick()
        settle()
        // The unpaid purchase stores no deal, so only the two seeded ones remain and the remaining
        // time is unchanged.
        assertEquals(2, db.collection("$device/UserDeal").get().result.size())
        assertEquals(TimeFormatter.format(480_000L, false), b.titleView.text.toString())

        // paid (by the store's answer given here): the deal is added and the remaining time grows
        storePays(JSONObject().put("productId", "transcribe_hour").put("purchaseToken", "token-2").put("orderId", "order-2")
            .put("obfuscatedAccountId", AppSettings.deviceId).put("obfuscatedProfileId", "hour"))
        idleUntil("the new time") { b.titleView.text.toString() == TimeFormatter.format(4_080_000L, false) }

        // bottomLayout opens the transcription history.
        b.bottomLayout.performClick()
        val history = started(center, TranscriptionRecordsActivity::class.java)
        val list = history.binding.itemList
        idleUntil("the history") { list.adapter!!.itemCount == 1 }
        // Lays out the list by hand, since Robolectric does not, so that a view holder exists for
        // row 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Meeting", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString())
    }
}
