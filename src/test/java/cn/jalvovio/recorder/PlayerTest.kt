/*
 * Plays WAV records from the main list in PlayerProActivity, then checks the player page,
 * PlayerService and its notification. Every test starts with openFromList. It stores two silent
 * records, builds PlayerService directly and hands its binder to Robolectric's bindService. It
 * then taps a row and builds the player from the intent MainActivity started. Playback positions
 * are read from that same service instance, while the page's views and view models are polled with
 * until. The tests use the page's buttons, its options menu and the bookmark sheet. The last test
 * passes the notification's stop command to the service by hand.
 */
package cn.jalvovio.recorder

import android.app.NotificationManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppSettings
import app.ui2.PlayerFragment2
import app.recorder.adapter.TagAdapter
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.PlayerService
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.PlayerProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import writer.RecordWriter
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Playback from the main list: the player screen, PlayerService and its notification, on WAV records. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private val app get() = MainApp.instance
    /**
     * Assigned in openFromList, which every test calls before position() reads it.
     */
    private lateinit var service: PlayerService



    /** A silent 16 kHz mono WAV of the given length, written by the app's WAV writer, as a record in the list. */
    private fun wavRecord(name: String, seconds: Int) {
        val file = File(app.filesDir, "$name.wav")
        // 16000 samples a second of 2 bytes each, e.g. 10 s gives 320000 zero bytes.
        val pcm = ByteArray(16000 * 2 * seconds)
        FileOutputStream(file).use { out ->
            out.write(ByteArray(44))
            RecordWriter.RecordWriterFactory.create("wav", 16000, 1)!!.apply { write(out, pcm, pcm.size); finish(out, file) }
        }
        val now = System.currentTimeMillis()
        // The stored duration is seconds × 1000, so "first" is 10000 ms, which is the seek bar
        // maximum checked later.
        val r = Record(name, seconds * 1000L, now, now, 0, file.path, "wav", file.length(), 16000, 1, 256000, 1f, 1f, isComplete = true)
        onIo { app.db.recordDao().insertRecord(r) }
    }

    /** Taps the row named [name] in the main list and opens the player with the intent the tap starts. */
    private fun openFromList(name: String): PlayerFragment2 {
        AppSettings.instance.isAgree = true
        // Both records are stored on every call, so the list always has two rows to choose from.
        wavRecord("first", 10)
        wavRecord("second", 4)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric starts no service for bindService: the host hands over the running one's binder
        service = Robolectric.buildService(PlayerService::class.java).create().get()
        // Binding to this component delivers this binder, so the player and position() use the
        // same service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(null))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("the list") { main.recordFragment?.adapter?.records?.size == 2 }
        val list = main.recordFragment!!.view!!.findViewById<RecyclerView>(R.id.item_list)
        // Raw ints act as unspecified measure specs; the layout still bounds the list so its rows
        // get view holders.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // The row is looked up by name, because the list's order decides which position holds it.
        list.findViewHolderForAdapterPosition(main.recordFragment!!.adapter.records.indexOfFirst { it.name == name })!!
            .itemView.performClick()
        val player = Robolectric.buildActivity(PlayerProActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = player.getAudioControlFragment()
        // The wait ends only once playback runs and the title shows the tapped record.
        until("playing") { page.viewModel.playing.value == true && page.binding.titleText.text == name }
        return page
    }

    private fun position() = service.getCurrentPosition()!!

    @Test
    fun aTappedRecordPlaysItsPositionMovesAndPauseHoldsIt() {
        val page = openFromList("first")
        // The seek bar's maximum equals the record's duration in milliseconds.
        assertEquals(10000, page.binding.seekBar.max)
        // The window leaves out the start and end, so the bar has moved but playback has not
        // finished.
        until("the position shown") { page.binding.seekBar.progress in 200..9000 }
        // The progress shown and the view model's position must match.
        assertEquals(page.binding.seekBar.progress.toLong(), page.viewModel.position.value)

        page.binding.recordFab.performClick()
        until("paused") { page.viewModel.playing.value == false }
        val held = position()
        // After 200 ms the service position is unchanged, which shows that pause holds it.
        Thread.sleep(200)
        assertEquals(held, position())
    }

    @Test
    fun speedFromTheDialogMovesThePositionFaster() {
        val page = openFromList("first")
        page.binding.secondButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 5, 5L) // 2.0X
        assertEquals("2.0x", page.binding.secondButton.text)
        val t0 = System.nanoTime(); val p0 = position()
        Thread.sleep(400)
        val moved = position() - p0
        val elapsed = (System.nanoTime() - t0) / 1_000_000
        // At 2× the position should gain about twice the elapsed time; the 1.5× threshold leaves
        // slack. For example, 400 ms elapsed must move more than 600 ms.
        assertTrue("moved $moved in $elapsed ms", moved > elapsed * 3 / 2)
    }

    @Test
    fun fiveSecondStepsStopAtTheEndsAndNextPlaysTheNextRecordOfTheList() {
        val page = openFromList("second") // the list shows second, then first
        val wave = page.binding.waveformView
        page.binding.ninthButton.performClick() // -5 s near the start
        // A 5 s step back from near the start stops at 0, not at a negative time.
        assertEquals(0L, wave.currentTime)
        ShadowLooper.idleMainLooper()
        assertTrue(position() < 1000)
        page.binding.seventhButton.performClick() // +5 s on a 4 s record
        // A 5 s step forward on a 4 s record stops at its end, 4000 ms.
        assertEquals(4000L, wave.currentTime)
        ShadowLooper.idleMainLooper()

        page.binding.sixthButton.performClick()
        until("the next record") { page.binding.titleText.text == "first" }
        assertEquals(10000, page.binding.seekBar.max)
        assertFalse(page.binding.sixthButton.isEnabled) // first is the last of the list
    }

    @Test
    fun aBookmarkAddedAtThePositionIsListedAndJumpsBackThere() {
        val page = openFromList("first")
        page.binding.seventhButton.performClick() // +5 s: playback and the cursor go on from there
        // Both the service and the waveform cursor must reach 5 s before the bookmark is added.
        until("playback and the cursor at +5 s") { position() >= 5000 && page.binding.waveformView.currentTime >= 5000 }
        // In this player, the options item with this id adds a bookmark; the view model's tag list
        // grows by one.
        page.playerActivity.onOptionsItemSelected(RoboMenuItem(R.id.player_menu_share))
        until("the bookmark") { page.recordViewModel.tags.value?.size == 1 }
        val at = page.recordViewModel.tags.value!!.single().timeMills
        // The bookmark may land a little past 5 s, because playback keeps running while it is
        // added.
        assertTrue("bookmark at $at", at in 5000..6000)

        page.binding.ninthButton.performClick() // back towards the start
        ShadowLooper.idleMainLooper()
        // The step back must clearly move the position away from the bookmark before the jump is
        // tested.
        assertTrue(position() < at - 4000)
        page.binding.tenthButton.performClick() // the bookmark sheet
        ShadowLooper.idleMainLooper()
        val rows = page.bookmarkSheet!!.findViewById<RecyclerView>(R.id.sheet_item_list)!!
        rows.measure(1080, 1920); rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Tapping the bookmark row moves playback back to within 1 s past it.
        assertTrue(position() in at..at + 1000)

        // Of two bookmarks, Delete in the sheet's row menu removes one for good: one stays when the sheet opens again
        page.bookmarkSheet!!.dismiss()
        ShadowLooper.idleMainLooper()
        page.playerActivity.onOptionsItemSelected(RoboMenuItem(R.id.player_menu_share))
        until("two bookmarks") { page.recordViewModel.tags.value?.size == 2 }
        // The record id taken from a tag is used to read the stored bookmarks directly from the
        // database.
        val recordId = page.recordViewModel.tags.value!!.first().recordId
        page.binding.tenthButton.performClick()
        ShadowLooper.idleMainLooper()
        val sheetRows = page.bookmarkSheet!!.findViewById<RecyclerView>(R.id.sheet_item_list)!!
        sheetRows.measure(1080, 1920); sheetRows.layout(0, 0, 1080, 1920)
        pickFromRowMenu(sheetRows.findViewHolderForAdapterPosition(0)!!.itemView, R.id.action_delete)
        // The database and the view model are checked separately, so the deletion is both stored
        // and shown.
        until("one bookmark stored") { onIo { app.db.recordTagDao().queryByRecordId(recordId) }.size == 1 }
        until("the bookmarks reloaded") { page.recordViewModel.tags.value?.size == 1 }
        page.bookmarkSheet!!.dismiss()
        ShadowLooper.idleMainLooper()
        page.binding.tenthButton.performClick()
        ShadowLooper.idleMainLooper()
        // The reopened sheet's adapter holds a single bookmark.
        assertEquals(1, (page.bookmarkSheet!!.findViewById<RecyclerView>(R.id.sheet_item_list)!!.adapter as TagAdapter).data.size)
    }

    @Test
    fun theNotificationsStopActionStopsPlaybackAndClosesThePlayer() {
        val page = openFromList("first")
        // Reads notification 103 from the shadow NotificationManager; its content text is the
        // playing record's name.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(103)
        assertEquals("first", shadowOf(notification).contentText)
        // single fails unless exactly one action has the title stored under this resource id.
        val stop = notification.actions.single { it.title == app.getString(2131886798) }

        // Fires the action's PendingIntent as a tap on the notification button would.
        stop.actionIntent.send()
        ShadowLooper.idleMainLooper()
        // the receiver starts the service with the action; Robolectric hands the command over
        val command = generateSequence { shadowOf(app).nextStartedService }.first { it.action != null }
        assertEquals("ACTION_PLAYING_STOP", command.action)
        // The command is delivered by hand with flags 0 and start id 2.
        service.onStartCommand(command, 0, 2)
        ShadowLooper.idleMainLooper()

        // The service stops itself, removes its notification and closes the player that was
        // showing it.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(103))
        assertTrue(page.playerActivity.isFinishing)
    }
}
