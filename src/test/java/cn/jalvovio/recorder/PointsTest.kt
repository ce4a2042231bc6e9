/*
 * Drives the points screens and a few related dialogs end to end under Robolectric. It seeds
 * Firestore documents directly, then reads the results back from both the views and the stored
 * collections. Before each test the terms are accepted; afterwards Firestore persistence and the
 * points ads price are cleared, so no documents or price carry into the next test. Screens are
 * reached the way a user reaches them: each click's started intent is taken from the shadow and
 * used to build the next activity. Asynchronous loading is awaited by polling a condition while
 * idling the main looper.
 */
package cn.jalvovio.recorder

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppSettings
import app.firebase.provider.FirebaseDataProvider
import app.listeners2.AdsRemovalController
import app.recorder.adapter.PointsHistoryProvider
import cn.jalvovio.recorder.model.PointsConfig
import cn.jalvovio.recorder.model.UserDeal
import cn.jalvovio.recorder.service.RecordingProService
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.PointHistoryActivity
import cn.jalvovio.recorder.ui.activity.PointsCenterActivity
import cn.jalvovio.recorder.ui.activity.PurchaseRecordsActivity
import cn.jalvovio.recorder.ui.activity.RecordingProActivity
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity
import cn.jalvovio.recorder.ui.activity.UninstallActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Points (the center from the main menu, a task earning points, the history with load-more, spending refused when
 * short), purchase records, the rating dialog's feedback and the uninstall survey, against the Firestore stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PointsTest {
    /**
     * Read through a getter, so every use calls FirebaseFirestore.getInstance() again rather than
     * holding one instance for the whole test.
     */
    private val db get() = FirebaseFirestore.getInstance()
    /**
     * Path of this device's user document; its subcollections such as PointsHistory and UserDeal
     * are addressed by appending to it.
     */
    private val device get() = "UserData/${AppSettings.getDeviceId2()}"

    @Before
    fun agree() {
        // Set before each test, since the screens opened below are expected to act as if the user
        // had accepted the terms.
        AppSettings.instance.isAgree = true
    }

    @After
    fun clear() {
        // Clears Firestore's persisted data after each test, because the collection counts
        // asserted below assume the test started with none.
        db.clearPersistence()
        // PointsConfig.ads is shared static state that one test sets to 10, so it is reset here.
        PointsConfig.ads = null
    }

    /**
     * Polls condition, idling the main looper and sleeping 10 ms between checks so background
     * threads can progress, and fails with a message naming what after about 10 seconds; the
     * condition must read live state each time.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Pops the next activity intent that from started, checks its target class and builds that
     * activity with the same intent so its extras reach it; each call consumes one started intent,
     * so calls must follow the clicks in order.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Robolectric does not lay out views by itself, so the list is measured and laid out in a 1000
     * by 2000 area first; without this no view holder exists and the !! throws.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1000, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Balance is the points document's lastPoints, or 0 when no points document exists yet.
     */
    private fun balance(): Int = runBlocking { FirebaseDataProvider.getPointsSync()?.lastPoints ?: 0 }

    private fun historyCount() = db.collection("$device/PointsHistory").get().result.size()

    @Test
    fun aLongRecordingEarnsItsTaskPointsOnceADayShownInTheCenterAndTheHistory() {
        // The recording task is worth 7 points and can be earned at most twice a day, which the
        // balances 7, 14, 14 below trace.
        db.collection("PointsTask").document("recording").set(mapOf("id" to "recording", "point" to 7, "dayLimit" to 2))
        val main = main()
        main.handleMenuItemSelected(RoboMenuItem(R.id.menu_points_center))
        val center = started(main, PointsCenterActivity::class.java)
        val tasks = center.findViewById<RecyclerView>(R.id.item_list)
        val balance = center.findViewById<TextView>(R.id.header_text)
        // Waits for the single seeded task and a starting balance of 0 before any click.
        idleUntil("the tasks") { tasks.adapter!!.itemCount == 1 && balance.text.toString() == "0" }

        // the recording task's button leads to the recorder
        tasks.row(0).findViewById<View>(R.id.add_point).performClick()
        // This intent is kept and reused below, so each recording screen opens exactly as the task
        // button launched it.
        val recorder = shadowOf(center).nextStartedActivity
        assertEquals(RecordingProActivity::class.java.name, recorder.component!!.className)

        // Recordings of more than 30 minutes are saved by the service, each closing its screen at once: the first two
        // earn the task's points, the third is over the day's limit. (The system's part: bindService gets the binder.)
        val service = Robolectric.buildService(RecordingProService::class.java).create().get()
        shadowOf(center.application).setComponentNameAndServiceForBindService(
            ComponentName(center, RecordingProService::class.java), service.onBind(Intent()))
        // n numbers the files 0, 1, 2; total is the balance expected after each save: 7 after the
        // first, 14 after the second, and still 14 after the third, which is past the day's limit
        // of 2.
        for ((n, total) in listOf(7, 14, 14).withIndex()) {
            val screen = Robolectric.buildActivity(RecordingProActivity::class.java, recorder).setup()
            shadowOf(Looper.getMainLooper()).idle()
            // 31 minutes is passed as the duration, just over the 30 minutes a recording must
            // exceed to count.
            service.onFileSaved(File("$n.wav"), TimeUnit.MINUTES.toMillis(31))
            screen.pause().stop().destroy()
            idleUntil("the balance $total") { balance.text.toString() == "$total" }
        }
        // Gives a late award for the third recording time to be written, so a count of 2 shows the
        // award was refused rather than not yet stored.
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, historyCount())

        center.onOptionsItemSelected(RoboMenuItem(R.id.action_points_history))
        val history = started(center, PointHistoryActivity::class.java)
        val rows = history.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("the history") { (rows.adapter as PointsHistoryProvider).data.size == 2 }
        // Row 0 shows an award of 7 as +7.
        assertEquals("+7", rows.row(0).findViewById<TextView>(R.id.points).text.toString())
    }

    @Test
    fun theHistoryShowsTenEntriesAndLoadsTheRestAtTheEnd() = runBlocking {
        // Twelve one-point awards; the 2 ms pause keeps consecutive writes in different
        // milliseconds.
        repeat(12) { FirebaseDataProvider.addPointsHistory("recording", 1); Thread.sleep(2) }
        val history = Robolectric.buildActivity(PointHistoryActivity::class.java).setup().get()
        val rows = history.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = rows.adapter as PointsHistoryProvider
        // The first page holds 10 of the 12 entries.
        idleUntil("the first page") { adapter.data.size == 10 }

        // scrolling to the footer asks for the next page, which is the last
        rows.scrollToPosition(adapter.itemCount - 1)
        idleUntil("the next page") { adapter.data.size == 12 }
        // lastPoints runs from 1 to 12, so after both pages the list starts with the first award
        // and ends with the twelfth.
        assertEquals(listOf(1, 12), listOf(adapter.data.first().lastPoints, adapter.data.last().lastPoints))
        // Once the last 2 entries are loaded, the load-more module reports End rather than
        // offering another page.
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun removingAdsWithPointsIsRefusedWhenTheBalanceIsShortAndChargedWhenItIsNot() = runBlocking {
        // Removing ads costs 10 points, and the single award below leaves the balance at 5.
        PointsConfig.ads = 10
        FirebaseDataProvider.addPointsHistory("recording", 5)
        val center = Robolectric.buildActivity(PointsCenterActivity::class.java).setup().get()

        AdsRemovalController(center).showRemoveAdsDialog()
        val choice = ShadowDialog.getLatestDialog()
        choice.findViewById<Button>(R.id.button).performClick()
        // Waits for an AlertDialog other than the choice dialog, which is itself the latest dialog
        // until the refusal appears.
        idleUntil("the refusal") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true && ShadowDialog.getLatestDialog() !== choice }
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(center.getString(R.string.insufficient_level), refusal.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Only the earning entry is stored, because a refused spend writes no history.
        assertEquals(1, historyCount())
        assertFalse(AppSettings.aiToolsFlag)
        // the refusal leads to the points center
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PointsCenterActivity::class.java.name, shadowOf(center).nextStartedActivity.component!!.className)

        Thread.sleep(2)
        // Raises the balance from 5 to 15, enough for the 10-point charge; the 2 ms sleep keeps
        // this write apart from the earlier award.
        FirebaseDataProvider.addPointsHistory("recording", 10)
        AdsRemovalController(center).showRemoveAdsDialog()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button).performClick()
        idleUntil("the charge") { AppSettings.aiToolsFlag }
        // 15 minus 10 leaves 5, and the history holds the two awards plus the charge.
        assertEquals(5, balance())
        assertEquals(3, historyCount())
    }

    @Test
    fun purchaseRecordsFromTheTranscriptionCenterListTheDealsByBuyTime() {
        // Seeds the deal that addUserDeal("hour", ...) names by its dealId.
        db.collection("TranscriptionDeal").add(mapOf("dealId" to "hour", "productId" to "transcribe_hour", "availableMills" to 3_600_000L))
        // an earlier deal, stored under an id that sorts after any the app makes
        db.collection("$device/UserDeal").document("zzzz").set(UserDeal("older", 60_000L, Date(System.currentTimeMillis() - 86_400_000L), "t0"))
        // addUserDeal reports completion through its callback, so this flag is polled until the
        // write is done.
        var added = false
        FirebaseDataProvider.addUserDeal("hour", "t1") { added = true }
        idleUntil("the new deal") { added }

        val main = main()
        main.handleMenuItemSelected(RoboMenuItem(R.id.menu_remove_ad))
        val center = started(main, TranscriptionCenterActivity::class.java)
        // topLayout is the transcription center's way into the purchase records.
        center.binding.topLayout.performClick()
        val records = started(center, PurchaseRecordsActivity::class.java)
        val list = records.findViewById<RecyclerView>(R.id.item_list)
        idleUntil("the records") { list.adapter!!.itemCount == 3 } // the tip, then the deals
        // Rows 1 and 2 follow the tip; older comes first despite its later-sorting document id
        // because it was bought a day earlier, so the order is by buy time.
        assertEquals(listOf("older", "hour"), (1..2).map { list.row(it).findViewById<TextView>(R.id.title).text.toString() })
    }

    @Test
    fun theRatingDialogSendsTheFeedbackText() {
        // With reviewTime at 1, the main screen is expected to show the rating dialog as soon as
        // it starts, which the next line relies on.
        AppSettings.reviewTime = 1L
        main()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<android.widget.RatingBar>(R.id.rating_bar)!!.rating = 3f
        dialog.findViewById<EditText>(R.id.feedback_textinputedittext)!!.setText("Too quiet")
        dialog.findViewById<Button>(R.id.submit)!!.performClick()
        idleUntil("the commit") { ShadowToast.getTextOfLatestToast() == MainApp.instance.getString(R.string.commit_done) }

        val sent = db.collection("Feedback").get().result.documents.single()
        // The feedback document carries the typed text as content, the rating 3 as contact
        // "rate:3.0", and "rate" as type.
        assertEquals(listOf("Too quiet", "rate:3.0", "rate"), listOf(sent.get("content"), sent.get("contact"), sent.get("type")))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theUninstallSurveySendsTheCheckedReasonsAndOpensTheAppSettings() {
        // Document ids a and b put the two reasons in this order, so row 1 is Hard to use.
        db.collection("UninstallReason").document("a").set(mapOf("reason" to "Too many ads"))
        db.collection("UninstallReason").document("b").set(mapOf("reason" to "Hard to use"))
        // The survey is opened by a plain ACTION_VIEW intent naming the activity, not from another
        // screen of the app.
        val shortcut = Intent(Intent.ACTION_VIEW).setClassName(MainApp.instance, UninstallActivity::class.java.name)
        val survey = Robolectric.buildActivity(UninstallActivity::class.java, shortcut).setup().get()
        val list = survey.findViewById<RecyclerView>(R.id.item_list)
        idleUntil("the reasons") { list.adapter!!.itemCount == 2 }
        // Submitted surveys are read back from this subcollection under the reasons document.
        val sent = db.collection("UninstallReason/reasons/UserUninstallReason")
        val send = survey.findViewById<Button>(R.id.action_button)

        // nothing checked, no comment: nothing is sent, the settings open all the same
        val ownSettings = listOf("android.settings.APPLICATION_DETAILS_SETTINGS", "package:cn.jalvovio.recorder")
        send.performClick()
        assertEquals(ownSettings, shadowOf(survey).nextStartedActivity.let { listOf(it.action, it.dataString) })
        // The pause gives any background write time to arrive, so the zero count is not merely
        // early.
        Thread.sleep(100)
        assertEquals(0, sent.get().result.size())

        // Checks the second reason, then sends it together with a comment.
        list.row(1).performClick()
        survey.findViewById<EditText>(R.id.edit_text).setText("bye")
        send.performClick()
        assertEquals(ownSettings, shadowOf(survey).nextStartedActivity.let { listOf(it.action, it.dataString) })
        idleUntil("the survey") { sent.get().result.size() == 1 }
        val doc = sent.get().result.documents.single()
        assertEquals(listOf("Hard to use"), doc.get("reasons"))
        assertEquals("bye", doc.get("comments"))
    }
}
