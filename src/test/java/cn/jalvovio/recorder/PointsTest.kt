package cn.jalvovio.recorder

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppSettings
import app.firebase.provider.FirebaseDataProvider
import cn.jalvovio.recorder.service.RecordingService
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.PointHistoryActivity
import cn.jalvovio.recorder.ui.activity.PointsCenterActivity
import cn.jalvovio.recorder.ui.activity.RecordingProActivity
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.File
import java.util.concurrent.TimeUnit

/** Points: the points center from the main menu, the history, spending points; purchase records; feedback and the uninstall survey. */
@RunWith(RobolectricTestRunner::class)
class PointsTest {
    private val db get() = FirebaseFirestore.getInstance()

    @Before
    fun agree() {
        AppSettings.instance.isAgree = true
    }

    @After
    fun clear() {
        db.clearPersistence()
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun aLongRecordingEarnsThePointsOfItsTaskInTheCenterAndTheHistory() {
        db.collection("PointsTask").document("recording").set(mapOf("id" to "recording", "point" to 5, "dayLimit" to 1))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handleMenuItemSelected(RoboMenuItem(R.id.menu_points_center))
        val center = started(main, PointsCenterActivity::class.java)
        val list = center.findViewById<RecyclerView>(R.id.item_list)
        idleUntil("the tasks") { list.adapter!!.itemCount == 1 }
        assertEquals("0", center.findViewById<TextView>(R.id.header_text).text.toString())

        // the recording task leads to the recorder
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.add_point).performClick()
        assertEquals(RecordingProActivity::class.java.name, shadowOf(center).nextStartedActivity.component!!.className)

        // a recording longer than 30 minutes is saved: the task's points arrive, once a day
        val service = Robolectric.buildService(RecordingService::class.java).create().get()
        service.onSaved(File("x.wav"), TimeUnit.MINUTES.toMillis(31))
        idleUntil("the balance") { center.findViewById<TextView>(R.id.header_text).text.toString() == "5" }
        service.onSaved(File("y.wav"), TimeUnit.MINUTES.toMillis(31))
        Thread.sleep(200); shadowOf(Looper.getMainLooper()).idle()

        val item: MenuItem = RoboMenuItem(R.id.action_points_history)
        center.onOptionsItemSelected(item)
        val history = started(center, PointHistoryActivity::class.java)
        val rows = history.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("the history") { rows.adapter!!.itemCount >= 1 }
        assertEquals(1, (rows.adapter as app.recorder.adapter.PointsHistoryProvider).data.size)
    }
}
