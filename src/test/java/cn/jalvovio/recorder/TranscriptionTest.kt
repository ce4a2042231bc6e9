/*
 * Robolectric tests that take a record through transcription from end to end. A record starts as a
 * WAV file written and inserted by wavRecord, then passes through the player and its transcript
 * page, the confirm screen with its quota and language, and the WorkManager jobs that do the work.
 * Quota and history are kept in collections read and written through FirebaseDataProvider, with
 * runBlocking and await. setUp clears WorkManager's statics and the event bus and grants consent;
 * clear() drops Firestore's persisted data after each test. Scheduled work never runs by itself:
 * runScheduledWork starts each pending job in SystemJobService and waits for the works to finish,
 * which is why the tests assert a final WorkInfo state.
 */
package cn.jalvovio.recorder

import android.app.Activity
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import android.view.MotionEvent
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.GlobalConfig
import cn.jalvovio.recorder.model.RecordText
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity
import cn.jalvovio.recorder.ui.activity.TranscriptionRecordsActivity
import com.sun.net.httpserver.HttpServer
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobService
import app.billing.AppSettings
import app.firebase.provider.FirebaseDataProvider
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.TranscriptionHistory
import cn.jalvovio.recorder.model.UserDeal
import cn.jalvovio.recorder.service.PlayerService
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.PlayerProActivity
import cn.jalvovio.recorder.ui.activity.SearchLocaleActivity
import cn.jalvovio.recorder.ui.activity.TranscriptionConfirmActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import writer.RecordWriter
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Transcription of a record: cloud (quota, confirm screen, worker) and offline, the transcript page, AI tools. */
@RunWith(RobolectricTestRunner::class)
class TranscriptionTest {



    @Before
    fun setUp() {
        // WorkManager keeps its instance in statics, which outlive the application of an earlier test
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            // Nulling both fields makes the next WorkManager.getInstance build a new instance
            // instead of returning a stale one.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // Rebinds the event bus to this test's Application and empties its channels.
        freshEventBus()
        AppSettings.instance.isAgree = true
        shadowOf(MainApp.instance).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun clear() {
        // Deletes Firestore's local data, so deals and histories start empty in the next test.
        FirebaseFirestore.getInstance().clearPersistence()
    }

    /** A WAV record in the database: [loud] seconds of a tone after [quiet] seconds of silence. */
    private fun wavRecord(name: String, quiet: Int, loud: Int): Record {
        val file = File(MainApp.instance.filesDir, "$name.wav")
        // 16000 samples a second at 2 bytes each, mono: quiet 1 and loud 3 give 16000 × 2 × 4 =
        // 128000 bytes, all zero at first.
        val pcm = ByteArray(16000 * 2 * (quiet + loud))
        // Only the samples after the silence are filled, with a 440 Hz sine of amplitude 8000,
        // well inside the 16-bit range.
        for (i in 16000 * quiet until 16000 * (quiet + loud)) {
            val s = (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000)).toInt()
            // Little-endian 16-bit PCM: the low byte first, then the high byte taken by the shift.
            pcm[2 * i] = s.toByte(); pcm[2 * i + 1] = (s shr 8).toByte()
        }
        FileOutputStream(file).use { out ->
            out.write(ByteArray(44))
            RecordWriter.RecordWriterFactory.create("wav", 16000, 1)!!.apply { write(out, pcm, pcm.size); finish(out, file) }
        }
        val now = System.currentTimeMillis()
        // The duration is stored in milliseconds from the seconds asked for, so quiet 1 and loud 3
        // give 4000. The size passed is the file's length, header included.
        val r = Record(name, (quiet + loud) * 1000L, now, now, 0, file.path, "wav", file.length(), 16000, 1, 256000, 1f, 1f,
            isComplete = true)
        // The id comes back from the insert, and the tests later match rows and screens by it.
        r.id = onIo { MainApp.instance.db.recordDao().insertRecord(r) }
        return r
    }

    /** Transcription time the user holds (a bought deal, as the Firestore replacement stores it). */
    private fun putDeal(totalMills: Long) = runBlocking {
        // runBlocking with await makes the write finish before the test goes on.
        FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, UserDeal::class)
            .add(UserDeal("transcription_1h", totalMills, Date(), "token")).await()
    }

    /**
     * Every deal in the collection. The tests call single() on the result, so each test is
     * expected to add exactly one deal.
     */
    private fun deals() = runBlocking {
        FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, UserDeal::class).get().await()
            .toObjects(UserDeal::class.java)
    }

    private fun histories() = runBlocking {
        FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, TranscriptionHistory::class).get().await()
            .toObjects(TranscriptionHistory::class.java)
    }

    /** The main screen's list, a click on the record, and the player it opens (bound to its service). */
    private fun openPlayerFromTheList(record: Record): PlayerProActivity {
        val app = MainApp.instance
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        // A real PlayerService is created and its binder registered, so the player's bindService
        // receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(null))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The list loads asynchronously; the record has to be in the adapter before its row can be
        // found.
        until("list") { main.recordFragment?.adapter?.records?.any { it.id == record.id } == true }
        val list = main.recordFragment!!.view!!.findViewById<RecyclerView>(R.id.item_list)
        // The RecyclerView has no size in a test window until it is measured and laid out, and
        // without that no view holder exists for the row.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // The row's position is found by id, because the list can hold other records as well.
        list.findViewHolderForAdapterPosition(main.recordFragment!!.adapter.records.indexOfFirst { it.id == record.id })!!
            .itemView.performClick()
        // The player is built from the Intent that the row's click queued.
        val player = Robolectric.buildActivity(PlayerProActivity::class.java, started(PlayerProActivity::class.java)).setup().get()
        until("record on the transcript page") { player.transcriptFragment.record?.id == record.id }
        return player
    }

    /** The intent of the latest screen of [cls] the app asked Android to start (the activity queue is the app's). */
    private fun started(cls: Class<*>): Intent {
        val app = shadowOf(MainApp.instance)
        while (true) {
            // Intents queued ahead of the wanted one are discarded, so later calls cannot see
            // them. With none left, the test fails and names the class.
            val intent = app.nextStartedActivity ?: error("${cls.simpleName} not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    /** The confirm button of the dialog on top; the dialog handles the click on the main looper. */
    private fun confirmLatestDialog(dialog: AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click handling that the dialog posted.
        ShadowLooper.idleMainLooper()
    }

    /**
     * What JobScheduler does on a device (Robolectric's keeps jobs pending): each job WorkManager scheduled
     * (SystemJobScheduler; its GreedyScheduler stays idle outside the ":remote" default process) is started in
     * WorkManager's own SystemJobService. Returns the works once they have ended.
     */
    private fun runScheduledWork(): List<WorkInfo> {
        val scheduler = MainApp.instance.getSystemService(JobScheduler::class.java)
        val service = Robolectric.buildService(SystemJobService::class.java).create().get()
        // Jobs are scheduled asynchronously after enqueueing, so the list is polled until it is
        // non-empty.
        until("work scheduled") { scheduler.allPendingJobs.isNotEmpty() }
        val jobs = scheduler.allPendingJobs
        for (job in jobs) {
            // Built by hand with the job's id and extras, which is what SystemJobService reads to
            // find the work. The remaining arguments are left empty.
            service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
            // Cancelled once started, so a later call of runScheduledWork does not start the same
            // job again.
            scheduler.cancel(job.id)
        }
        val wm = WorkManager.getInstance(MainApp.instance)
        // Each job's extras carry its work spec id, turned back into the UUID that WorkManager
        // keys its infos by.
        val ids = jobs.map { java.util.UUID.fromString(it.extras.getString("EXTRA_WORK_SPEC_ID")) }
        // Up to 20 s, twice the default, for every work to reach a finished state: succeeded,
        // failed or cancelled.
        until("work done", 20) { ids.all { wm.getWorkInfoById(it).get()!!.state.isFinished } }
        return ids.map { wm.getWorkInfoById(it).get()!! }
    }

    @Test
    fun aConfirmedCloudTranscriptionSpendsTheQuotaAndRunsTheWorkerUpToTheNativeKeys() {
        // 60 000 ms of quota against a record of 4 s.
        putDeal(60_000)
        val rec = wavRecord("meeting", 1, 3)
        val player = openPlayerFromTheList(rec)
        val page = player.transcriptFragment
        page.binding.button2.performClick() // online transcription asks for consent first
        confirmLatestDialog()
        ShadowLooper.idleMainLooper()
        val confirm = Robolectric.buildActivity(TranscriptionConfirmActivity::class.java, started(TranscriptionConfirmActivity::class.java))
            .setup().get()
        // The view model's position is expected to carry the quota, 60 000 ms here.
        until("quota shown") { confirm.viewModel.position.value == 60_000L }

        // the language: searched and picked in SearchLocaleActivity, it comes back to the confirm screen
        confirm.findViewById<View>(R.id.panel_layout).performClick()
        val search = Robolectric.buildActivity(SearchLocaleActivity::class.java, started(SearchLocaleActivity::class.java)).setup().get()
        (shadowOf(search).optionsMenu.findItem(R.id.search).actionView as SearchView).setQuery("kingdom", false)
        ShadowLooper.idleMainLooper()
        // Only one locale matches "kingdom".
        assertEquals(listOf("English (United Kingdom)"), search.adapter.data.map { (it as cn.jalvovio.recorder.model.AudioLocale).name })
        search.binding.recyclerView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        search.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(search.isFinishing)
        // The choice comes back to the confirm screen as en-GB and is remembered as index 1 in
        // AppSettings.
        assertEquals("en-GB", confirm.audioLocale?.code)
        assertEquals(1, AppSettings.audioLocaleIndex)

        confirm.findViewById<View>(R.id.action_button).performClick()
        // The confirm screen finishes once the work is queued.
        until("work queued") { confirm.isFinishing }
        assertEquals(4_000L, deals().single().usedMills) // the record's measured length
        assertEquals(listOf(rec.id), histories().map { it.recordId })

        // the worker marks the record as transcribed, then needs the speech keys of the native library
        val work = runScheduledWork().single()
        assertEquals(WorkInfo.State.FAILED, work.state)
        // Read back through the DAO off the main thread; hasSpeech being true shows that the
        // worker got past marking the record.
        assertEquals(true, onIo { MainApp.instance.db.recordDao().getRecordsByIds(listOf(rec.id.toString())) }.single().hasSpeech)
    }

    private fun confirmScreen(record: Record): TranscriptionConfirmActivity {
        // Opens the confirm screen directly, with the record as its data extra, without going
        // through the player.
        val intent = Intent(MainApp.instance, TranscriptionConfirmActivity::class.java).putExtra("data", record as android.os.Parcelable)
        val confirm = Robolectric.buildActivity(TranscriptionConfirmActivity::class.java, intent).setup().get()
        // Polled until the quota has loaded, whatever its value.
        until("quota shown") { confirm.viewModel.position.value != null }
        return confirm
    }

    @Test
    fun theConfirmScreenRefusesWithoutALanguageAndWithTooLittleQuota() {
        // 3 000 ms of quota against a record of 4 s, so 1 000 ms short.
        putDeal(3_000)
        val rec = wavRecord("lecture", 0, 4)
        val confirm = confirmScreen(rec)
        confirm.findViewById<View>(R.id.action_button).performClick()
        ShadowLooper.idleMainLooper()
        // With no language chosen, the confirm screen shows only a toast.
        assertEquals(MainApp.instance.getString(R.string.error_select_locale), ShadowToast.getTextOfLatestToast())

        AppSettings.audioLocaleIndex = 0 // a language chosen on an earlier visit comes back
        val again = confirmScreen(rec)
        assertEquals("English (United States)", again.binding.subtitleView.text.toString())
        again.findViewById<View>(R.id.action_button).performClick()
        // 3 s left for a 4 s record: the way to buy more instead of a transcription
        confirmLatestDialog()
        // Fails unless TranscriptionCenterActivity was asked for.
        started(TranscriptionCenterActivity::class.java)
        // Nothing was spent, stored in the history or scheduled.
        assertEquals(0L, deals().single().usedMills)
        assertEquals(0, histories().size)
        assertEquals(0, MainApp.instance.getSystemService(JobScheduler::class.java).allPendingJobs.size)
    }

    @Test
    fun aCloudTranscriptionThatFailsGivesTheQuotaBack() {
        // 10 000 ms of quota against a record of 2 s.
        putDeal(10_000)
        AppSettings.audioLocaleIndex = 0
        val rec = wavRecord("gone", 0, 2)
        val confirm = confirmScreen(rec)
        File(rec.path).delete() // the audio can't be read by the time the worker runs
        confirm.findViewById<View>(R.id.action_button).performClick()
        until("work queued") { confirm.isFinishing }
        assertEquals(2_000L, deals().single().usedMills) // the stored length, as the file is gone

        runScheduledWork()
        // The refund happens after the work has ended, so it is polled rather than read once.
        until("refunded") { deals().single().usedMills == 0L }
        // The history entry stays, marked with an error.
        assertEquals(listOf(true), histories().map { it.error })
    }

    /** The model host: the offline model as a zip whose folder has the model's name. */
    private fun modelServer(): HttpServer {
        // An in-memory zip holding one entry, tokens.txt, inside a folder named transcription.zip.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { z ->
                z.putNextEntry(ZipEntry("transcription.zip/tokens.txt")); z.write("a b c".toByteArray()); z.closeEntry()
            }
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back from server.address for the
        // host URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/transcription.zip") { ex ->
            ex.sendResponseHeaders(200, zip.size.toLong()); ex.responseBody.use { it.write(zip) }
        }
        server.start()
        System.setProperty("recorder.modelHost", "http://127.0.0.1:${server.address.port}/")
        AppConfig.globalConfig = GlobalConfig()
        // Returned so the caller can stop it; the property and the config stay set afterwards.
        return server
    }

    private fun openPlayer(record: Record): PlayerProActivity {
        val app = MainApp.instance
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(null))
        // Opens the player directly with the record's id and a list of ids holding only that
        // record, without going through the main screen.
        val intent = Intent(app, PlayerProActivity::class.java).putExtras(PlayerProActivity.createArgs(record.id!!, longArrayOf(record.id!!)))
        val player = Robolectric.buildActivity(PlayerProActivity::class.java, intent).setup().get()
        until("record on the transcript page") { player.transcriptFragment.record?.id == record.id }
        return player
    }

    private fun texts(record: Record) =
        onIo { MainApp.instance.db.recordTextDao().getByRecordId(record.id!!) }.map { it.mills to it.content }

    @Test
    fun offlineTranscriptionDownloadsTheModelAndStoresTheLinesThatThePageShows() {
        val server = modelServer()
        try {
            // the offline module comes with the app as a feature split
            shadowOf(MainApp.instance.packageManager).getInternalMutablePackageInfo(MainApp.instance.packageName)
                .splitNames = arrayOf("libsherpa")
            val rec = wavRecord("memo", 1, 2)
            val page = openPlayer(rec).transcriptFragment
            page.binding.button1.performClick() // no model yet: the download prompt
            confirmLatestDialog()
            // The download counts as complete once the zip's entry exists under filesDir/AiModels.
            until("model downloaded") { File(MainApp.instance.filesDir, "AiModels/transcription.zip/tokens.txt").exists() }

            // A second tap, with the model now in place, queues the transcription work.
            page.binding.button1.performClick()
            until("work queued") { MainApp.instance.getSystemService(JobScheduler::class.java).allPendingJobs.isNotEmpty() }
            assertEquals(WorkInfo.State.SUCCEEDED, runScheduledWork().single().state)
            // one stretch of sound, from 1 s to 3 s
            assertEquals(listOf(1_000L to "[speech 2000 ms]"), texts(rec))
            until("line on the page") { page.adapter.data.map { it.content } == listOf("[speech 2000 ms]") }
            assertTrue(page.binding.recyclerView.isShown)
        } finally {
            // Stopped even when a check fails, so the port is released.
            server.stop(0)
        }
    }

    private fun withLines(name: String, vararg lines: String): Record {
        val rec = wavRecord(name, 0, 2)
        // Saved with hasSpeech set, so the transcript page is expected to show the stored lines.
        rec.hasSpeech = true
        onIo {
            MainApp.instance.db.recordDao().updateRecords(rec)
            // Lines are one second apart: line i starts at i × 1000 ms.
            lines.forEachIndexed { i, line -> MainApp.instance.db.recordTextDao().insert(RecordText(rec.id!!, i * 1000L, line)) }
        }
        return rec
    }

    private fun layout(view: View) {
        // Exact 1080 × 1920 specs give the view and its children a real size, so a RecyclerView
        // binds its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aLineEditedOnTheTranscriptPageIsStored() {
        val rec = withLines("call", "helo world", "second line")
        val page = openPlayer(rec).transcriptFragment
        until("lines shown") { page.adapter.data.size == 2 }
        layout(page.binding.recyclerView)
        // Each row's playMenu opens the menu for that line.
        page.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.playMenu).performClick()
        // the line's menu (an androidx PopupMenu in a popup window): Edit
        val menuList = shadowOf(MainApp.instance).latestPopupWindow.contentView as android.widget.ListView
        // Position 0, the first item, is the Edit entry.
        menuList.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("hello world")
        confirmLatestDialog(dialog)
        // Only the edited line changes; the second one and both start times stay as they were.
        until("stored") { texts(rec) == listOf(0L to "hello world", 1_000L to "second line") }
    }

    @Test
    fun aTranscriptInTwoLanguagesShowsThePickedOneAndRemoveEmptiesThePage() {
        val rec = wavRecord("interview", 0, 2)
        rec.hasSpeech = true
        onIo {
            MainApp.instance.db.recordDao().updateRecords(rec)
            // Three lines at 0, 1000 and 2000 ms: two in en and one in fr.
            listOf("en" to "hello", "en" to "goodbye", "fr" to "bonjour").forEachIndexed { i, (code, line) ->
                MainApp.instance.db.recordTextDao().insert(RecordText(rec.id!!, i * 1000L, line).also { it.code = code })
            }
        }
        val player = openPlayer(rec)
        val page = player.transcriptFragment
        player.binding.toggleGroup.getChildAt(1).performClick() // the transcript tab
        val language = player.binding.toolbar.menu.findItem(R.id.player_menu_transcript)
        // The language item appears once the record's languages are known; before any choice, all
        // three lines show.
        until("language item and lines") { language.isVisible && page.adapter.data.size == 3 }

        // the language item: a single-choice list of the record's languages, French picked
        player.binding.toolbar.menu.performIdentifierAction(R.id.player_menu_transcript, 0)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val choices = picker.listView.adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
        assertEquals(listOf("English", "French"), choices.drop(1)) // after the automatic choice
        // Selecting a row does not close the single-choice dialog; its confirm button applies the
        // choice.
        picker.listView.performItemClick(null, choices.indexOf("French"), 0)
        confirmLatestDialog(picker)
        until("French lines") { page.adapter.data.map { it.content } == listOf("bonjour") }
        assertEquals("French", language.title.toString())

        // Remove, from the bottom bar, confirmed: the page shows what it shows for a record without a transcript
        page.binding.bottomAppBar.menu.performIdentifierAction(R.id.menu_transcript_remove, 0)
        confirmLatestDialog()
        // Emptied means no lines and the content layout that a record without a transcript shows.
        until("page emptied") { page.adapter.data.isEmpty() && page.binding.contentLayout.isShown }
        until("language item hidden") { !language.isVisible }
        assertEquals(listOf(false, false, false), listOf(page.binding.recyclerView, page.binding.bottomAppBar, page.binding.fab).map { it.isShown })
        // The lines are gone from the database too.
        assertEquals(emptyList<Pair<Long, String>>(), texts(rec))
    }

    @Test
    fun theTranscriptIsExportedAsATextFileIntoThePickedFolder() {
        // DocumentsProvider's attachInfo requires the provider to be exported, to grant URI
        // permissions and to use MANAGE_DOCUMENTS for both reading and writing, or it throws.
        Robolectric.buildContentProvider(TreeProvider::class.java).create(ProviderInfo().apply {
            authority = "test.documents"; exported = true; grantUriPermissions = true
            readPermission = android.Manifest.permission.MANAGE_DOCUMENTS; writePermission = readPermission
        })
        // A tree URI for the provider's root, the kind the picker hands back.
        val treeUri = DocumentsContract.buildTreeDocumentUri("test.documents", "root")
        val written = ByteArrayOutputStream()
        // Writes to the document named "new" are captured in memory by the resolver shadow instead
        // of going through openDocument.
        shadowOf(MainApp.instance.contentResolver).registerOutputStream(DocumentsContract.buildDocumentUriUsingTree(treeUri, "new"), written)
        val rec = withLines("notes", "first <b>bold</b>", "second")
        val player = openPlayer(rec)
        val page = player.transcriptFragment
        until("lines shown") { page.adapter.data.size == 2 }
        page.binding.bottomAppBar.menu.performIdentifierAction(R.id.menu_transcript_export, 0)
        // The export asks for a folder through ACTION_OPEN_DOCUMENT_TREE and waits for the result.
        val pick = shadowOf(player).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.action)
        // Answered as if the user had picked the test's tree.
        shadowOf(player).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(treeUri))
        until("exported") { ShadowToast.getTextOfLatestToast() == MainApp.instance.getString(R.string.export_success) }
        // The new file's name is the record's name, an underscore, digits, then .txt.
        assertTrue(TreeProvider.created, TreeProvider.created.matches(Regex("notes_\\d+\\.txt")))
        // The HTML tags are stripped from the first line, and each line ends with a newline.
        assertEquals("first bold\nsecond\n", written.toString())
    }

    /**
     * The folder the user picks in the system's document picker: a DocumentsProvider that names each new
     * document "new" (the test registers the stream that receives it) and keeps its display name.
     */
    class TreeProvider : DocumentsProvider() {
        /**
         * Shared by every instance and kept across tests. It holds the last display name asked for
         * and starts empty.
         */
        companion object { var created = "" }
        override fun onCreate() = true
        override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(projection ?: arrayOf())
        override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor =
            MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)).apply { addRow(arrayOf(documentId)) }
        override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection ?: arrayOf())
        /**
         * Every document counts as a child of any parent, so any id under the tree is accepted.
         */
        override fun isChildDocument(parentDocumentId: String, documentId: String) = true
        override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
            // Whatever name is asked for, the new document's id is always "new", the URI whose
            // stream the test registered.
            created = displayName; return "new"
        }
        override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
            throw java.io.FileNotFoundException(documentId)
    }

    @Test
    fun theTranscriptionRecordsListTheHistoryAndOpenTheRecord() {
        val rec = wavRecord("history", 0, 1)
        runBlocking {
            // A history row for the record, written straight to the collection.
            FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, TranscriptionHistory::class)
                .add(TranscriptionHistory(rec.id, rec.name, 1_000L, Date())).await()
        }
        val center = Robolectric.buildActivity(TranscriptionCenterActivity::class.java).setup().get()
        // The center's bottom layout opens the list of transcription records.
        center.findViewById<View>(R.id.bottom_layout).performClick()
        val records = Robolectric.buildActivity(TranscriptionRecordsActivity::class.java, started(TranscriptionRecordsActivity::class.java))
            .setup().get()
        val list = records.findViewById<RecyclerView>(R.id.item_list)
        // The history loads asynchronously, so the list is polled until it holds its one row.
        until("history shown") { list.adapter!!.itemCount == 1 }
        layout(list)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("history", row.findViewById<TextView>(R.id.title).text.toString())
        row.performClick()
        // The player is asked for with the record's id under the recordId extra.
        assertEquals(rec.id, started(PlayerProActivity::class.java).getLongExtra("recordId", 0))
    }

    @Test
    fun aiToolsNeedATranscriptThenQueueTheirWorkerWhichStopsAtTheNativeKey() {
        val rec = wavRecord("talk", 0, 1)
        rec.hasSpeech = true
        onIo { MainApp.instance.db.recordDao().updateRecords(rec) }
        val page = openPlayer(rec).transcriptFragment
        val res = MainApp.instance.resources
        // The language names that both dropdowns are expected to list, in the same order.
        val names = res.getStringArray(R.array.summary_language_support).toList()
        fun askForCorrection() {
            page.binding.bottomAppBar.menu.performIdentifierAction(R.id.menu_transcript_ai_tools, 0)
            // The form counts as ready once its second switch is shown.
            until("AI tools form") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<View>(R.id.second_switch)?.isShown == true }
            val form = ShadowDialog.getLatestDialog() as AlertDialog
            // both dropdowns list the languages by name, the switches say what they ask for
            for (id in listOf(R.id.first_dropdown_field, R.id.dropdown_field)) {
                val adapter = form.findViewById<AutoCompleteTextView>(id)!!.adapter
                assertEquals(names, (0 until adapter.count).map { adapter.getItem(it).toString() })
            }
            assertEquals(res.getString(R.string.title_grammar_correction), form.findViewById<TextView>(R.id.second_switch)!!.text.toString())
            assertEquals(res.getString(R.string.title_generate_summary), form.findViewById<TextView>(R.id.first_switch)!!.text.toString())
            // a tap on the language field opens its list; French is picked
            val field = form.findViewById<AutoCompleteTextView>(R.id.first_dropdown_field)!!
            // A down and an up at the same point act as a tap, which opens the dropdown.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
            }
            ShadowLooper.idleMainLooper()
            assertTrue(field.isPopupShowing)
            val list = shadowOf(MainApp.instance).latestPopupWindow.contentView as ListView
            layout(list)
            val french = names.indexOf("French")
            // The French row is clicked at its index in the names array, the same index that the
            // adapter uses.
            list.performItemClick(list.getChildAt(french), french, french.toLong())
            assertEquals("French", field.text.toString())
            form.findViewById<CompoundButton>(R.id.second_switch)!!.isChecked = true // correction
            confirmLatestDialog(form)
        }
        askForCorrection()
        // The record has no lines yet, so the tools are refused with a toast and nothing is
        // scheduled.
        until("refused") { ShadowToast.getTextOfLatestToast() == MainApp.instance.getString(R.string.transcription_empty_content_no_ai_tools) }
        assertEquals(0, MainApp.instance.getSystemService(JobScheduler::class.java).allPendingJobs.size)

        onIo { MainApp.instance.db.recordTextDao().insert(RecordText(rec.id!!, 0, "a short talk")) }
        // Forgets the earlier dialogs, so the latest dialog in the next pass is the new form.
        ShadowDialog.reset()
        askForCorrection()
        until("work queued") { MainApp.instance.getSystemService(JobScheduler::class.java).allPendingJobs.isNotEmpty() }
        val work = runScheduledWork().single()
        // The work is tagged with AI_TOOLS_ followed by the record's id.
        assertTrue(work.tags.contains("AI_TOOLS_${rec.id}"))
        // the picked name's code (summary_language_support_value at its position) reaches the worker
        val input = onIo { WorkManagerImpl.getInstance(MainApp.instance).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input }
        assertEquals("fr", input.getString("code"))
        assertEquals(WorkInfo.State.FAILED, work.state) // the Gemini key comes from RecorderBridge's native library
    }
}
