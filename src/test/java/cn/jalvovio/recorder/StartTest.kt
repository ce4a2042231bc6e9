/*
 * Drives MainActivity from a cold start through the terms dialog, then checks the drawer and the
 * record list against rows written straight into the Room database. Each test sets
 * AppSettings.isAgree itself, because that flag decides whether the terms dialog appears. waitFor
 * awaits work that the app does off the main thread: it advances the main looper and polls a
 * condition. Database writes go through onIo, because the test's own thread is the main thread.
 */
package cn.jalvovio.recorder

import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.billing.AppSettings
import app.billing.PremiumState
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The app's start: the terms on a first start, then the main screen with its drawer of folders and the record list. */
@RunWith(RobolectricTestRunner::class)
class StartTest {


    /** Runs the main looper until the app's IO work has posted what makes cond true (at most 5 s). */
    private fun waitFor(cond: () -> Boolean) {
        // The deadline is ten seconds of wall-clock time. It is checked only after a pass, so at
        // least one pass always runs.
        val end = System.currentTimeMillis() + 10000
        while (true) {
            // the clock moves too, so frames (layout) and delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond() || System.currentTimeMillis() > end) break
            // The real sleep gives background threads time to finish and post their results.
            Thread.sleep(20)
        }
        // Asserting once more makes a timeout fail the test instead of returning quietly.
        assertTrue(cond())
    }

    /**
     * Relies on the terms dialog being the most recent dialog shown.
     */
    private fun termsDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun firstStartShowsTheTermsAndAcceptingThemOpensTheMainScreen() {
        AppSettings.isAgree = false
        // Cleared, so that the premium fetch can be seen later when expiryDate becomes non-null.
        PremiumState.expiryDate = null
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val terms = termsDialog()
        assertTrue(terms.isShowing)
        val accept = terms.getButton(DialogInterface.BUTTON_POSITIVE)
        // the confirm button waits for the "agree" tick
        assertFalse(accept.isEnabled)
        (terms.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as CheckBox).performClick()
        accept.performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(AppSettings.isAgree)
        // initMainProcess ran: the premium info was fetched (server time first)
        waitFor { PremiumState.expiryDate != null }

        // Forgets the dialogs recorded so far, so the check below sees only dialogs from the
        // second start.
        ShadowDialog.reset()
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { next.recordFragment != null }
        // With consent given, the second start must not show any AlertDialog, the terms or any
        // other.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it is AlertDialog })
        assertEquals(app.getString(R.string.vault), next.binding.toolbar.title)
    }

    @Test
    fun decliningTheTermsLeavesTheAppWithoutConsent() {
        AppSettings.isAgree = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        termsDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Declining finishes the activity and leaves the consent flag false.
        assertTrue(activity.isFinishing)
        assertFalse(AppSettings.isAgree)
    }

    @Test
    fun aFolderAndARecordFromTheDaoShowInTheDrawerAndTheList() {
        AppSettings.isAgree = true
        val db = MainApp.instance.db
        val dir = RecordDir("Work", 1L, 1L, 2)
        // The folder's id comes from the insert, and the record below is placed in that folder
        // through dir.id.
        dir.id = onIo { db.recordDirDao().insert(dir) }
        onIo {
            db.recordDao().insertRecord(Record("memo", 1000, 1L, 1L, 0L, "/records/memo.wav", "wav", 2048, 44100, 1,
                128000, 1f, 1f, dir.id, isRemoved = false, isComplete = true))
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.binding.navigationView.menu
        waitFor { main.findDirMenuItem(dir.id) != null }
        val work = main.findDirMenuItem(dir.id)!!
        assertEquals("Work", work.title.toString())
        // The item's action view shows the folder's record count, 1 here. The item found for null
        // is expected to show 1 as well.
        assertEquals("1", (work.actionView as TextView).text.toString())
        assertEquals("1", (main.findDirMenuItem(null)!!.actionView as TextView).text.toString())

        // the user picks the folder in the drawer
        drawer.performIdentifierAction(work.itemId, 0)
        val list = main.recordFragment!!
        // The list is filled asynchronously, so it is polled until the folder's single record
        // appears.
        waitFor { list.adapter.records.map { it.name } == listOf("memo") }
        assertEquals("Work", main.binding.toolbar.title)
        // The delete-folder action is expected to be visible once a folder is open.
        assertNotNull(main.binding.toolbar.menu.findItem(R.id.nav_delete_dir)?.takeIf { it.isVisible })
    }

    /**
     * Read on each use, so it returns the Application of the running test.
     */
    private val app get() = MainApp.instance
}
