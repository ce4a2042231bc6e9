/*
 * Records from the main screen end to end under Robolectric. The recording screen is bound to a
 * service the test creates itself, and the capture is fed one second of known PCM in controlled
 * halves. The test then checks the WAV file, the saved Record, the notification and the
 * main-screen list. Mic is state shared between the test thread, which releases data by raising
 * available, and the service's capture thread, which reads it; reads block while recording runs
 * unpaused. setUp fixes the format to wav, 16 kHz and mono so the header checks match the samples,
 * and tearDown stops any recording and waits for the AudioRecord to be released before destroying
 * the service.
 */
package cn.jalvovio.recorder

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.ActivityTracker
import app.billing.AppSettings
import app.billing.RecorderState
import app.recorder.adapter.TagAdapter
import app.recorder.viewmodel.RecordingManager
import app.recorder.viewmodel.RecordingViewModel
import app.ui2.RecordingFragment
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.RecordingProService
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.RecordingProActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.sin

/**
 * Recording from the main screen's record button: RecordingProActivity binds RecordingProService, which
 * captures PCM (Robolectric's ShadowAudioRecord serves known samples), writes the WAV file and saves the
 * Record that the main screen lists.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {

    private val app: Application get() = MainApp.instance
    /**
     * Created in setUp for each test; tap delivers intents to it, and the notification checks read
     * its foreground notification.
     */
    private lateinit var service: ServiceController<RecordingProService>

    /** One second of a 440 Hz tone, 16 kHz mono 16-bit, little-endian. */
    private val pcm = ByteArray(RATE * 2).also { b ->
        for (i in 0 until RATE) {
            // Sample i of a 440 Hz sine with peak 8000, well inside the 16-bit range; near a
            // crest, for example at i = 9, it reaches about 7998, which the volume check above
            // 7900 relies on.
            val v = (sin(i * 2 * Math.PI * 440 / RATE) * 8000).toInt()
            // Low byte first, then bits 8 to 15; toByte keeps the two's complement bits, so
            // negative samples are stored correctly.
            b[2 * i] = v.toByte(); b[2 * i + 1] = (v shr 8).toByte()
        }
    }

    /** The microphone: serves pcm up to [available] bytes; like a real one it waits for more while the recorder runs. */
    private object Mic : ShadowAudioRecord.AudioRecordSource {
        @Volatile var data = ByteArray(0)
        @Volatile var available = 0
        @Volatile var position = 0
        override fun readInByteArray(audioData: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
            // Blocks while everything released has been read and recording runs unpaused; once
            // paused or stopped it falls through and returns 0, so no bytes are consumed while
            // paused.
            while (available <= position && RecorderState.isRecording && !RecorderState.isPaused) Thread.sleep(1)
            // Never more than the caller asked for nor more than has been released: with available
            // 16_000, position 0 and a size of 4096, n is 4096.
            val n = minOf(size, available - position)
            if (n <= 0) return 0
            System.arraycopy(data, position, audioData, offset, n)
            position += n
            return n
        }
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // as asked on the main screen
        AppSettings.isAgree = true
        // These settings match pcm and the header assertions: one channel, checked at offset 22,
        // and rate 16000, checked at offset 24.
        AppSettings.audioFormat = "wav"
        AppSettings.sampleRate = RATE.toString()
        AppSettings.channels = "1"
        // Nothing is released until a test raises available, so the capture waits from the start.
        Mic.data = pcm; Mic.available = 0; Mic.position = 0
        ShadowAudioRecord.setSource(Mic)
        freshEventBus()
        // The system's part: the service the screen binds runs here and answers bindService with its binder.
        service = Robolectric.buildService(RecordingProService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, RecordingProService::class.java), service.get().onBind(Intent())
        )
    }

    @After
    fun tearDown() {
        // Stops a recording a failing test left running, then waits until the AudioRecord is
        // released so the service is not destroyed while capturing.
        if (RecorderState.isRecording) RecordingProService.stopRecording()
        waitFor { RecorderState.audioRecord == null }
        service.destroy()
        ShadowAudioRecord.clearSource()
    }


    /**
     * Unlike the polling helpers in the other tests, the loop ends at the 10-second deadline
     * without throwing; a last idle flushes anything just posted, and the assertion fails if
     * condition still does not hold.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
        assertTrue("timed out", condition())
    }

    /** The main screen's record button, then the screen it starts. */
    private fun openRecordingScreen(): Pair<MainActivity, RecordingProActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // fab is the record button; its click only starts an intent, which is then built into the
        // recording screen by hand.
        main.findViewById<android.view.View>(R.id.fab).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RecordingProActivity::class.java.name, intent.component!!.className)
        val recording = Robolectric.buildActivity(RecordingProActivity::class.java, intent).setup().get()
        // Lets the binding and the recording start posted by the screen run.
        shadowOf(Looper.getMainLooper()).idle()
        return main to recording
    }

    /**
     * Exactly one RecordingFragment must be attached; single throws otherwise.
     */
    private fun RecordingProActivity.recordingFragment() =
        supportFragmentManager.fragments.filterIsInstance<RecordingFragment>().single()

    private fun RecordingFragment.vm() = getViewModel() as RecordingViewModel

    private fun savedRecord(path: String): Record? =
        onIo { MainApp.instance.db.recordDao().getRecordByPath(path) } // (the DAO's query by path)

    @Test
    fun recordPauseResumeAndStopLeaveAWavFileAndARecordListedOnTheMainScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (main, screen) = openRecordingScreen()
        val fragment = screen.recordingFragment()
        waitFor { fragment.vm().recording.value == true } // started at once, the record saved with its id
        assertTrue("keep screen on", screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        val path = fragment.vm().record.value!!.path
        assertTrue(path.endsWith(".wav"))
        assertTrue(savedRecord(path)!!.id != null)

        // Releases the first half: 16_000 bytes, that is 8_000 samples or 0.5 s of audio.
        Mic.available = pcm.size / 2
        waitFor { Mic.position == pcm.size / 2 }
        // Elapsed time (the wall clock's) reaches the notification at the one-second tick (the looper's clock).
        Thread.sleep(1000)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor { fragment.vm().elapsedTime.value != null }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(101)
        assertEquals("00:01", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(app.getString(R.string.recoding), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The waveform's level is the loudest sample the service last reported.
        assertTrue(RecordingManager.volume > 7900)

        fragment.binding.toggleButton.performClick() // pause
        waitFor { fragment.vm().recordingActive.value == true && RecorderState.isPaused }
        // Releases the second half while paused; position staying at 16_000 below shows that Mic
        // returned 0 instead of serving it.
        Mic.available = pcm.size
        Thread.sleep(200)
        assertEquals("nothing is read while paused", pcm.size / 2, Mic.position)

        fragment.binding.toggleButton.performClick() // resume
        waitFor { fragment.vm().recordingActive.value == false }
        // After resuming, the remaining 16_000 bytes are read, making one full second in total.
        waitFor { Mic.position == pcm.size }

        fragment.binding.fab.performClick() // stop
        // Stopping completes the saved record, and the screen finishes too.
        waitFor { savedRecord(path)?.isComplete == true }
        assertTrue(screen.isFinishing)

        val file = File(path)
        val bytes = file.readBytes()
        // The standard 44-byte WAV header, read little-endian: RIFF size at 4, channels at 22,
        // sample rate at 24, data size at 40.
        val header = ByteBuffer.wrap(bytes, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(bytes, 0, 4)); assertEquals("WAVE", String(bytes, 8, 4))
        assertEquals(1, header.getShort(22).toInt())
        assertEquals(RATE, header.getInt(24))
        // A data size of 32_000 bytes means both halves were written, with nothing lost or
        // duplicated across the pause.
        assertEquals(pcm.size, header.getInt(40))
        // The RIFF size excludes its own 8 bytes of tag and length field.
        assertEquals(bytes.size - 8, header.getInt(4))
        assertArrayEquals(pcm, bytes.copyOfRange(44, bytes.size))

        val saved = savedRecord(path)!!
        // 32_000 bytes divided by 2 bytes per sample and 16_000 samples per second gives 1 s, that
        // is 1000 ms.
        assertEquals(1000L, saved.duration)
        assertEquals(file.length(), saved.size)

        // Back on the main screen the new record is listed with its duration and size.
        waitFor { main.recordFragment?.adapter?.records?.any { it.path == path } == true }
        // The first RecyclerView in the record fragment's view tree is taken as the list and laid
        // out by hand so its rows exist.
        val list = views(main.recordFragment!!.requireView()).filterIsInstance<RecyclerView>().first()
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val texts = views(list).filterIsInstance<TextView>().map { it.text.toString() }
        // 00:01 is the 1000 ms duration; the size is matched by containment, so other text in the
        // same view does not fail the check.
        assertTrue(texts.toString(), "00:01" in texts)
        assertTrue(texts.toString(), texts.any { it.contains(android.text.format.Formatter.formatFileSize(app, file.length())) })
    }

    /**
     * Flattens a view tree depth-first, each view before its children.
     */
    private fun views(view: android.view.View): List<android.view.View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theNotificationsStopActionStopsTheRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppSettings.keepScreenOn = false // the settings switch: the screen may sleep while recording
        val (_, screen) = openRecordingScreen()
        val fragment = screen.recordingFragment()
        waitFor { fragment.vm().recording.value == true }
        // With keepScreenOn off, the window lacks FLAG_KEEP_SCREEN_ON, unlike in the first test.
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val path = fragment.vm().record.value!!.path

        // Action 0 of the service's foreground notification is pause; after pausing, the posted
        // notification shows resume in that slot and stop at index 1.
        val pause = shadowOf(service.get()).lastForegroundNotification!!.actions[0]
        assertEquals(app.getString(R.string.recording_pause), pause.title)
        tap(pause, "ACTION_RECORDING_TOGGLE_PAUSE")
        waitFor { RecorderState.isPaused && fragment.vm().recordingActive.value == true }
        val paused = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(101)
        assertEquals(app.getString(R.string.recording_resume), paused.actions[0].title.toString())

        tap(paused.actions[1], "ACTION_RECORDING_STOP")

        // Stopping from the notification completes the record and finishes the screen, as the stop
        // button does.
        waitFor { savedRecord(path)?.isComplete == true }
        assertFalse(RecorderState.isRecording)
        assertTrue(screen.isFinishing)
    }

    /** A notification button: DispatchTaskReceiver forwards its action; the system's part hands the started intent to the service. */
    private fun tap(action: Notification.Action, expected: String) {
        // Idling afterwards lets the broadcast be handled, so the service start it forwards is
        // queued.
        action.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains the queue of started services and keeps the last one; last throws if none was
        // started.
        val started = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals(expected, started.action)
        // Delivers that intent to the test's service, since Robolectric does not start services by
        // itself.
        service.withIntent(started).startCommand(0, 1)
    }

    @Test
    fun backWhileRecordingGoesHomeAndTheNotificationReopensTheSameRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (_, screen) = openRecordingScreen()
        waitFor { screen.recordingFragment().vm().recording.value == true }
        val path = screen.recordingFragment().vm().record.value!!.path

        // Back on the recording screen starts the home screen instead of finishing, so the
        // recording goes on.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(screen).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(screen.isFinishing)
        // after a configuration change the pager's restored pages answer Back
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate replaces the activity, so the new instance is taken from ActivityTracker.
        val turned = ActivityTracker.getTopActivity() as RecordingProActivity
        turned.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(turned).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))

        // The intent saved in the notification's content PendingIntent is the one a tap on the
        // notification would open.
        val open = shadowOf(shadowOf(service.get()).lastForegroundNotification!!.contentIntent).savedIntent
        val again = Robolectric.buildActivity(RecordingProActivity::class.java, open).setup().get()
        waitFor { again.recordingFragment().vm().recording.value == true }
        assertEquals(path, again.recordingFragment().vm().record.value!!.path)
        // Exactly one file in the recordings folder shows that reopening attached to the running
        // recording instead of starting another.
        assertEquals(1, File(path).parentFile!!.listFiles()!!.size) // no second recording began
    }

    @Test
    fun ofTwoBookmarksAddedWhileRecordingDeleteInTheSheetRemovesOne() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (_, screen) = openRecordingScreen()
        val fragment = screen.recordingFragment()
        waitFor { fragment.vm().recording.value == true }
        // The bookmarks are stored against this record's id.
        val recordId = fragment.vm().record.value!!.id!!
        fun stored() = onIo { MainApp.instance.db.recordTagDao().queryByRecordId(recordId) }
        fragment.binding.firstButton.performClick()
        fragment.binding.firstButton.performClick()
        // Two presses of firstButton add two bookmarks, both stored and both shown by the tag view
        // model.
        waitFor { stored().size == 2 && fragment.tagViewModel.value.tags.value?.size == 2 }

        fun openSheet(): RecyclerView {
            // secondButton opens the bookmark sheet as a dialog; its list is laid out by hand so
            // that row 0 has a view holder.
            fragment.binding.secondButton.performClick()
            ShadowLooper.idleMainLooper()
            val sheet = ShadowDialog.getLatestDialog()
            return sheet.findViewById<RecyclerView>(R.id.sheet_item_list)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
        }
        pickFromRowMenu(openSheet().findViewHolderForAdapterPosition(0)!!.itemView, R.id.action_delete)
        // Deleting row 0 from its menu leaves one tag, both stored and shown; reopening the sheet
        // then confirms its list holds one.
        waitFor { stored().size == 1 && fragment.tagViewModel.value.tags.value?.size == 1 }
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(1, (openSheet().adapter as TagAdapter).data.size)
    }

    @Test
    fun aDeniedMicrophoneOnlyAsksForThePermission() {
        val (_, screen) = openRecordingScreen()
        // RECORD_AUDIO is not granted in this test, so the screen requests it, and only that
        // permission.
        val request = shadowOf(screen).lastRequestedPermission!!
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        // Answers the request as denied through the screen's own callback.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        // The toast is the only effect: nothing is recorded, no foreground notification appears,
        // and the screen stays open.
        assertEquals(app.getString(R.string.toast_grant_audio_permission), ShadowToast.getTextOfLatestToast())
        assertFalse(RecorderState.isRecording)
        assertNull(shadowOf(service.get()).lastForegroundNotification)
        assertFalse(screen.isFinishing)
    }

    private companion object {
        /**
         * 16 kHz; pcm holds RATE samples at two bytes each, which is one second of audio.
         */
        const val RATE = 16000
    }
}
