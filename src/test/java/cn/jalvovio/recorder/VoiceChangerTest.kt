/*
 * Drives the voice changer and tone space screens end to end under Robolectric. A JDK HttpServer
 * on a free local port answers every HTTP call and records each request's path and decoded form.
 * The api map scripts answers per path, and any other path gets "model:<path>". Firestore
 * documents are written directly through FirebaseFirestore and cleared after each test. Helpers
 * walk the screen chain step by step, from main menu to task creation, record picking and service
 * binding. Tests then poll adapters or the database with waitFor, idling the main looper, because
 * the work finishes off the test thread.
 */
package cn.jalvovio.recorder

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.billing.AppSettings
import app.billing.AppUtils
import app.listeners2.ToneSelectSheet
import app.ui2.RecordSelectFragment
import app.ui2.SessionListFragment
import app.ui2.ToneSettingsFragment
import androidx.preference.Preference
import app.ui2.VoiceChangerListFragment
import app.ui2.VoiceModelTabsFragment
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.GlobalConfig
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.model.ToneChild
import cn.jalvovio.recorder.model.ToneSession
import cn.jalvovio.recorder.model.VCTask
import cn.jalvovio.recorder.service.VoiceChangerService
import cn.jalvovio.recorder.ui.activity.AllVCModelsActivity
import cn.jalvovio.recorder.ui.activity.CreateVCTaskActivity
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.PlayerProActivity
import cn.jalvovio.recorder.ui.activity.PremiumActivity
import cn.jalvovio.recorder.ui.activity.SelectFileActivity
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity
import cn.jalvovio.recorder.ui.activity.SessionSettingActivity
import cn.jalvovio.recorder.ui.activity.ToneSpaceActivity
import cn.jalvovio.recorder.ui.activity.VoiceChangerActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import writer.RecordWriter
import java.io.File
import java.io.FileOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlin.math.sin

/**
 * The voice changer from the main menu: a task made in CreateVCTaskActivity is worked by VoiceChangerService
 * (with the module stand-in) into a processed task and a new record; tone sessions in the Firestore stand-in
 * with the app's API on a local server.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceChangerTest {

    /**
     * Created in start and stopped in stop; it is null until start has created it.
     */
    private var server: HttpServer? = null
    /**
     * requests and forms grow in step, so the index of a path in requests is also the index of its
     * form in forms. Both are appended under the requests lock because the handler runs off the
     * test thread.
     */
    private val requests = mutableListOf<String>()
    private val forms = mutableListOf<Map<String, String>>()

    /** The app's API on the local server: a path (without "/") and its answer to the posted form. */
    private val api = mutableMapOf<String, (Map<String, String>) -> String>()

    /**
     * Runs the tasks queued on the main looper, so UI work posted by the app takes effect before
     * the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls cond every 20 ms and idles the main looper between checks, so results posted from
     * background threads reach the views. After 10,000 ms it fails with "timed out: <what>". A
     * condition that is already true returns at once without idling.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!cond()) {
            check(System.currentTimeMillis() < deadline) { "timed out: $what" }
            Thread.sleep(20)
            idle()
        }
    }

    @Before
    fun start() {
        AppSettings.isAgree = true
        // Port 0 lets the system pick a free port, which is read back below through address.port
        // to build the host URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val path = ex.requestURI.path
                // Parses a URL-encoded form body. Pairs without '=' are dropped, and a repeated
                // key keeps its last value because associate overwrites. For example,
                // "sid=a%20b&x" gives {sid=a b}.
                val form = String(ex.requestBody.readBytes()).split('&').filter { '=' in it }
                    .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                synchronized(requests) { requests.add(path); forms.add(form) }
                // The api key is the path without its leading slash. An unscripted path answers
                // "model:" plus the path, so every download gets a non-empty body.
                val body = (api[path.removePrefix("/")]?.invoke(form) ?: "model:$path").toByteArray()
                // The exact byte length is declared before the body is written, and use closes the
                // stream so the exchange completes.
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        val host = "http://127.0.0.1:${server!!.address.port}/"
        // All three hosts point at the same local server, so API calls, model downloads and
        // resource fetches are all answered and recorded here.
        System.setProperty("recorder.apiHost", host)
        System.setProperty("recorder.modelHost", host)
        System.setProperty("recorder.resourceHost", host)
        // A fresh default GlobalConfig keeps one test's config from carrying into the next.
        AppConfig.globalConfig = GlobalConfig()
    }

    @After
    fun stop() {
        // A delay of 0 stops the server at once.
        server?.stop(0)
        // Clears Firestore's local data so documents written by one test are not seen by the next.
        FirebaseFirestore.getInstance().clearPersistence()
    }

    /**
     * Writes one second of a 440 Hz sine as 16-bit mono little-endian PCM at 16 kHz: 16000 samples
     * in 32000 bytes. 44 zero bytes are written first, before RecordWriter writes the samples and
     * finishes the file. A matching complete Record is then inserted.
     */
    private fun wavRecord(name: String): Record {
        val file = File(MainApp.instance.filesDir, "$name.wav")
        val pcm = ByteArray(16000 * 2).also { b ->
            for (i in 0 until 16000) {
                // Amplitude 8000 stays inside the 16-bit range. For example, sample 4 gives
                // sin(0.6912) × 8000 ≈ 5099, stored low byte first, then high byte.
                val v = (sin(i * 2 * Math.PI * 440 / 16000) * 8000).toInt()
                b[2 * i] = v.toByte(); b[2 * i + 1] = (v shr 8).toByte()
            }
        }
        FileOutputStream(file).use { out ->
            out.write(ByteArray(44))
            RecordWriter.RecordWriterFactory.create("wav", 16000, 1)!!.run { write(out, pcm, pcm.size); finish(out, file) }
        }
        // The record's size is the finished file's length, read after use has closed the stream.
        val record = Record(name, 1000, 1L, 1L, 0, file.path, "wav", file.length(), 16000, 1, 256000, 1f, 1f, null,
            isComplete = true)
        // The new row id is kept on the record so that the records picked later match their
        // database rows.
        record.id = onIo { MainApp.instance.db.recordDao().insertRecord(record) }
        return record
    }

    /** One tone category with one tone in the Firestore stand-in (VoiceChangerTone/<category>/tones). */
    private fun putTone(useLevel: Int) {
        val db = FirebaseFirestore.getInstance()
        // The category document is written before its tones subcollection. With useLevel 1, the
        // generate step below opens PremiumActivity instead of queueing tasks.
        db.collection("VoiceChangerTone").document("anime").set(mapOf("title" to "Anime"))
        db.collection("VoiceChangerTone").document("anime").collection("tones").document("t1")
            .set(mapOf("toneName" to "Daboluo", "pth" to "daboluo.pth", "useLevel" to useLevel, "downloads" to 3))
    }

    /** MainActivity's drawer item, then the fab of VoiceChangerActivity, then CreateVCTaskActivity with a tone picked. */
    private var createIntent: Intent? = null
    /**
     * Kept so a test can destroy the voice changer screen later and check that its service binding
     * is released.
     */
    private var vcScreen: org.robolectric.android.controller.ActivityController<VoiceChangerActivity>? = null

    /**
     * Walks the screens as a user would. The drawer item on MainActivity starts
     * VoiceChangerActivity, whose fab starts CreateVCTaskActivity for a result, and each started
     * intent, taken from Robolectric's shadows, builds the next activity. Continue pressed before
     * a tone is picked must leave the pager on page 0. After the first tone row is clicked,
     * continue moves it to page 1. The create intent is kept so startAndBindService can deliver
     * its result.
     */
    private fun openCreateTask(): Pair<VoiceChangerActivity, CreateVCTaskActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handleMenuItemSelected(RoboMenuItem(R.id.menu_voice_translator))
        vcScreen = Robolectric.buildActivity(VoiceChangerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val vc = vcScreen!!.get()
        vc.findViewById<View>(R.id.fab).performClick()
        val createIntent = shadowOf(vc).nextStartedActivityForResult.intent
        this.createIntent = createIntent
        assertEquals(CreateVCTaskActivity::class.java.name, createIntent.component!!.className)
        val create = Robolectric.buildActivity(CreateVCTaskActivity::class.java, createIntent).setup().get()
        val pager = create.findViewById<ViewPager2>(R.id.view_pager)
        create.findViewById<View>(R.id.button2).performClick() // continue, with no model picked yet
        assertEquals(0, pager.currentItem)
        val tabs = create.getFragment<VoiceModelTabsFragment>(0)
        // The tone list loads from Firestore asynchronously, so the test waits until some tone
        // page has data.
        waitFor("tone list") {
            tabs.childFragmentManager.fragments.filterIsInstance<VoiceModelTabsFragment.ToneListPage>()
                .any { it.adapter.data.isNotEmpty() }
        }
        val page = tabs.childFragmentManager.fragments.filterIsInstance<VoiceModelTabsFragment.ToneListPage>().first()
        val list = page.requireView() as RecyclerView
        // RecyclerView creates view holders only after measure and layout, so it is laid out by
        // hand before position 0 is looked up.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        create.findViewById<View>(R.id.button2).performClick() // continue
        idle()
        assertEquals(1, pager.currentItem)
        return vc to create
    }

    /** The add menu item opens SelectFileActivity; its result (SelectFileResultHandler's) adds the records. */
    private fun pickRecords(create: CreateVCTaskActivity, vararg records: Record) {
        // The result is delivered under request code 110, with the records as an ArrayList in the
        // "data" extra, as if SelectFileActivity had returned them.
        create.onOptionsItemSelected(RoboMenuItem(R.id.action_add))
        val pick = shadowOf(create).nextStartedActivityForResult
        assertEquals(SelectFileActivity::class.java.name, pick.intent.component!!.className)
        shadowOf(create).receiveResult(pick.intent, 110, Intent().putExtra("data", ArrayList(records.toList())))
        idle()
    }

    /** Two records picked for a free tone and generated into two queued tasks. */
    private fun queueTwoTasks(): Pair<VoiceChangerActivity, List<Record>> {
        // WAV output at a fixed bitrate, and a package whose split names include libvoicechanger,
        // are set before any screen is built.
        AppSettings.audioFormat = "wav"
        AppSettings.bitrate = "256000"
        putTone(useLevel = 0)
        shadowOf(MainApp.instance.packageManager).getInternalMutablePackageInfo(MainApp.instance.packageName)
            .splitNames = arrayOf("libvoicechanger")
        val records = listOf(wavRecord("interview"), wavRecord("lecture"))
        val (vc, create) = openCreateTask()
        pickRecords(create, *records.toTypedArray())
        assertEquals(2, create.getFragment<RecordSelectFragment>(1).adapter.items.size)
        create.findViewById<View>(R.id.button2).performClick() // generate
        // The test takes CreateVCTaskActivity finishing as the sign that the tasks have been
        // saved.
        waitFor("tasks added") { create.isFinishing }
        return vc to records
    }

    /** Android starts the service it was asked for and binds the screen to it. */
    private fun startAndBindService(vc: VoiceChangerActivity) {
        // Takes the service start the screen requested, creates the service through Robolectric,
        // and registers its binder so that binding to that component connects. The RESULT_OK for
        // the kept create intent is delivered last, after the binder is registered.
        val started = shadowOf(MainApp.instance).nextStartedService
        assertEquals(VoiceChangerService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(VoiceChangerService::class.java, started).create().get()
        shadowOf(MainApp.instance).setComponentNameAndServiceForBindService(
            ComponentName(MainApp.instance, VoiceChangerService::class.java), service.onBind(started))
        shadowOf(vc).receiveResult(createIntent, Activity.RESULT_OK, null)
    }

    @Test
    fun aTaskFromTwoRecordsIsWorkedByTheServiceIntoAProcessedRecord() {
        val (vc, records) = queueTwoTasks()
        val (a, b) = records
        // Generating also fetched the two data files and the tone's model file from the local
        // server.
        assertTrue(requests.containsAll(listOf("/vc_hb.data", "/vc_rp.data", "/daboluo.pth")))
        val queued = onIo { AppUtils.vcTaskDao().getTasksByStates(1, 10, listOf(VCTask.STATE_TYPE_QUEUING)) }
        assertEquals(setOf("interview", "lecture"), queued.map { it.audio.name }.toSet())

        startAndBindService(vc)
        // The service works the queue asynchronously, so the test polls until both tasks are in
        // the processed state.
        waitFor("tasks processed") {
            onIo { AppUtils.vcTaskDao().getTasksByStates(1, 10, listOf(VCTask.STATE_TYPE_PROCESSED)) }.size == 2
        }
        val done = onIo { AppUtils.vcTaskDao().getTasksByStates(1, 10, listOf(VCTask.STATE_TYPE_PROCESSED)) }
        // vcRecordId links each processed task to its output record. Each output must be longer
        // than 44 bytes and must be a new record, not one of the inputs.
        val outputs = onIo { MainApp.instance.db.recordDao().getRecordsByIds(done.map { it.vcRecordId.toString() }) }
        assertEquals(2, outputs.size)
        assertTrue(outputs.all { File(it.path).length() > 44 && it.name != a.name && it.name != b.name })
        assertTrue(vc.voiceChangerService != null)
        // the screen opened again lists both on its processed page
        val again = Robolectric.buildActivity(VoiceChangerActivity::class.java).setup().get()
        waitFor("processed list") { again.fragments[1].adapter.items.size == 2 }
        assertTrue(again.fragments[0].adapter.items.isEmpty())

        // a tap on a processed task's row opens its record in the player; a long press removes the task
        val page = again.fragments[1]
        val rows = page.requireView().findViewById<RecyclerView>(R.id.item_list)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // The first item is the one tapped; the second must survive the long press.
        val (tapped, kept) = page.adapter.items.toList()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val player = shadowOf(again).nextStartedActivityForResult.intent
        assertEquals(PlayerProActivity::class.java.name, player.component!!.className)
        // The player gets the output record's id and a one-entry playlist holding that same id.
        assertEquals(tapped.vcRecordId, player.getLongExtra("recordId", 0))
        assertArrayEquals(longArrayOf(tapped.vcRecordId!!), player.getLongArrayExtra("playlist"))
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // Removal is asynchronous. The database query below shows that the task row itself is
        // gone, not only the list row.
        waitFor("task removed") { page.adapter.items.size == 1 }
        assertEquals(kept.taskId, page.adapter.items.single().taskId)
        assertEquals(listOf(kept.taskId),
            onIo { AppUtils.vcTaskDao().getTasksByStates(1, 10, listOf(VCTask.STATE_TYPE_PROCESSED)) }.map { it.taskId })
    }

    @Test
    fun aTaskWhoseRecordIsGoneEndsFailedAndTheNextIsStillWorked() {
        val (vc, records) = queueTwoTasks()
        // Deleting the first record's audio file before the service starts is what makes its task
        // fail.
        File(records[0].path).delete()

        startAndBindService(vc)
        // A failed task is still counted under the processed state, with errorMsg set, so waiting
        // for two processed tasks covers both outcomes.
        waitFor("both tasks ended") {
            onIo { AppUtils.vcTaskDao().getTasksByStates(1, 10, listOf(VCTask.STATE_TYPE_PROCESSED)) }.size == 2
        }
        val done = onIo { AppUtils.vcTaskDao().getTasksByStates(1, 10, listOf(VCTask.STATE_TYPE_PROCESSED)) }
        assertTrue(done.single { it.audio.name == "interview" }.errorMsg != null)
        assertEquals(null, done.single { it.audio.name == "lecture" }.errorMsg)

        // leaving the screen releases its binding; the service goes on
        assertTrue(vc.voiceChangerService != null)
        // Destroying the activity through its controller runs onDestroy, which must unbind the
        // connection it bound.
        vcScreen!!.destroy()
        assertTrue(vc.serviceConnection in shadowOf(MainApp.instance).unboundServiceConnections)
    }

    @Test
    fun moreTasksThanAPageAreListedPageByPageEachOnce() {
        // Inserts 25 processed tasks whose third argument, now - i, falls by one per task, so the
        // inserted order is the expected listing order. insertTasks returns their ids in that
        // order.
        val tone = ToneChild().apply { toneName = "Daboluo"; pth = "daboluo.pth" }
        val now = System.currentTimeMillis()
        val ids = onIo { AppUtils.vcTaskDao().insertTasks((1..25).map { i ->
            VCTask(Record("r$i", 1000, 1L, 1L, 0, "/r$i.wav", "wav", 1L, 16000, 1, 256000, 1f, 1f, null, isComplete = true),
                tone, now - i, VCTask.STATE_TYPE_PROCESSED, 0) }) }
        val page = Robolectric.buildActivity(VoiceChangerActivity::class.java).setup().get().fragments[1]
        val rows = page.requireView().findViewById<RecyclerView>(R.id.item_list)
        // scrolled down until the footer says there is no more (pages of 10, 10 and 5)
        waitFor("last page") {
            // Each poll lays the list out 300 px high and scrolls 1000 px down, which brings the
            // load-more footer into view and triggers the next page.
            rows.measure(0, 0); rows.layout(0, 0, 1000, 300); rows.scrollBy(0, 1000)
            page.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
        }
        // Equality with the inserted ids shows that every task is listed once, in order, with no
        // page skipped or repeated.
        assertEquals(ids, page.adapter.items.map { it.taskId })
    }

    @Test
    fun generateNeedsRecordsAndAPremiumModelOpensThePlansInstead() {
        putTone(useLevel = 1)
        shadowOf(MainApp.instance.packageManager).getInternalMutablePackageInfo(MainApp.instance.packageName)
            .splitNames = arrayOf("libvoicechanger")
        val (_, create) = openCreateTask()
        // nextStartedActivity pops each intent, so this drains the screens started so far and the
        // check below sees only what generate starts.
        while (shadowOf(create).nextStartedActivity != null) Unit // the screens started on the way here
        create.findViewById<View>(R.id.button2).performClick() // generate, with no record
        idle()
        // With no record picked, generate starts nothing.
        assertEquals(null, shadowOf(create).peekNextStartedActivity())

        pickRecords(create, wavRecord("memo"))
        create.findViewById<View>(R.id.button2).performClick()
        idle()
        // With a useLevel 1 tone, generate opens PremiumActivity, leaves the create screen open
        // and saves no task in any of states 0, 1 or 2.
        assertEquals(PremiumActivity::class.java.name, shadowOf(create).nextStartedActivity.component!!.className)
        assertFalse(create.isFinishing)
        assertTrue(onIo { AppUtils.vcTaskDao().getTasksByStates(1, 10, listOf(0, 1, 2)) }.isEmpty())
        assertTrue(requests.all { it.startsWith("/images/") }) // no model downloaded either (only the tones' pictures)
    }

    @Test
    fun allModelsShowsTheToneTabsAndDeleteAllEmptiesTheModelsFolder() {
        putTone(useLevel = 0)
        // A model file under AiModels is what delete-all is expected to remove.
        val model = File(MainApp.instance.filesDir, "AiModels/daboluo.pth").apply { parentFile!!.mkdirs(); writeText("m") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handleMenuItemSelected(RoboMenuItem(R.id.menu_voice_translator))
        val vc = Robolectric.buildActivity(VoiceChangerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // The models menu item starts AllVCModelsActivity, which hosts a single
        // VoiceModelTabsFragment.
        vc.onOptionsItemSelected(RoboMenuItem(R.id.vc_model))
        val modelsIntent = shadowOf(vc).nextStartedActivity
        assertEquals(AllVCModelsActivity::class.java.name, modelsIntent.component!!.className)
        val models = Robolectric.buildActivity(AllVCModelsActivity::class.java, modelsIntent).setup().get()
        val tabs = models.supportFragmentManager.fragments.filterIsInstance<VoiceModelTabsFragment>().single()
        waitFor("tone tabs") {
            tabs.childFragmentManager.fragments.filterIsInstance<VoiceModelTabsFragment.ToneListPage>()
                .any { it.adapter.data.isNotEmpty() }
        }
        // The category document's title names the first tab, and its one tone fills that tab's
        // list.
        assertEquals("Anime", tabs.binding.tabLayout.getTabAt(0)!!.text)
        assertEquals("Daboluo", tabs.childFragmentManager.fragments.filterIsInstance<VoiceModelTabsFragment.ToneListPage>()
            .first().adapter.data.single().toneName)
        models.finish()

        // Delete-all asks for confirmation first. The file disappears only after the positive
        // button is pressed, and asynchronously.
        vc.onOptionsItemSelected(RoboMenuItem(R.id.vc_delete_all))
        confirmLatestDialog()
        waitFor("models deleted") { !model.exists() }
    }

    private fun firestore() = FirebaseFirestore.getInstance()

    /**
     * Presses the positive button of the most recent dialog and idles the looper so the work
     * posted by its click runs. The cast fails if that dialog is not an AlertDialog.
     */
    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun aNewToneSessionIsListedAndDeletedAfterThePrivacyNotice() {
        // With isNewToToneSpace set, entering the tone space shows a notice. Confirming it must
        // clear the flag and leave the screen open.
        AppSettings.deviceId = "device-1"
        AppSettings.isNewToToneSpace = true
        putTone(useLevel = 0)
        // host answers a fixed host name. deleteSession marks the session document named by the
        // form's sid as removed and answers "ok".
        api["host"] = { "tone-host-1" }
        api["deleteSession"] = { f -> firestore().collection("ToneSession").document(f["sid"]!!).update("isRemoved", true); "ok" }

        val space = Robolectric.buildActivity(ToneSpaceActivity::class.java).setup().get()
        confirmLatestDialog()
        assertFalse(AppSettings.isNewToToneSpace)
        assertFalse(space.isFinishing)

        // The action button shows a ToneSelectSheet under the tag CreatePthSessionSheet.
        space.findViewById<View>(R.id.action_button).performClick()
        idle()
        val sheet = space.supportFragmentManager.findFragmentByTag("CreatePthSessionSheet") as ToneSelectSheet
        val categories = sheet.binding.itemList
        // Categories and their nested tone lists load asynchronously. Each poll lays out the outer
        // list so that row 0 and its inner list exist.
        waitFor("tones in the sheet") {
            categories.measure(0, 0); categories.layout(0, 0, 1000, 2000)
            ((categories.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.list))?.adapter?.itemCount ?: 0) > 0
        }
        val tones = categories.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.list)
        tones.measure(0, 0); tones.layout(0, 0, 1000, 400)
        tones.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        sheet.binding.inputField.setText("Morning talk")
        // Selects the first dropdown entry by calling its listener directly, without opening a
        // popup.
        sheet.binding.dropdownField.onItemClickListener.onItemClick(null, null, 0, 0)
        sheet.binding.actionButton.performClick()

        // The new session is expected in the list whose type is SESSION_TYPE_FROM_AUDIO.
        val list = space.supportFragmentManager.fragments.filterIsInstance<SessionListFragment>()
            .first { it.sessionType == ToneSession.SESSION_TYPE_FROM_AUDIO }
        waitFor("session listed") { list.sessionAdapter.sessions.size == 1 }
        val session = list.sessionAdapter.sessions[0]
        assertEquals("Morning talk" to "tone-host-1", session.name to session.host)
        assertEquals("Daboluo", session.tone.toneName)

        // a tap on the row opens the session's detail, a long press deletes it
        val row = sessionRow(space, ToneSession.SESSION_TYPE_FROM_AUDIO)
        row.performClick()
        val opened = shadowOf(space).nextStartedActivity
        assertEquals(SessionDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(session.sid, (opened.getSerializableExtra("data") as ToneSession).sid)
        val detail = Robolectric.buildActivity(SessionDetailActivity::class.java, opened).setup().get()
        assertEquals("Morning talk", detail.findViewById<Toolbar>(R.id.toolbar).title)
        row.performLongClick()
        confirmLatestDialog()
        waitFor("session removed") { list.sessionAdapter.sessions.isEmpty() }
        // The deleteSession form carries the deleted session's sid, because requests and forms
        // share indexes.
        assertEquals(session.sid, forms[requests.indexOf("/deleteSession")]["sid"])
    }

    /** The row of the one session that ToneSpaceActivity lists in its list of that type (row 0 is the hint). */
    private fun sessionRow(space: ToneSpaceActivity, type: Int): View {
        // Waits for exactly one session in the list of the given type, lays the list out, and
        // returns the view at adapter position 1. That view is the session, since position 0 is
        // the hint row.
        val list = space.supportFragmentManager.fragments.filterIsInstance<SessionListFragment>().first { it.sessionType == type }
        waitFor("session listed") { list.sessionAdapter.sessions.size == 1 }
        val rows = list.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        return rows.findViewHolderForAdapterPosition(1)!!.itemView
    }

    @Test
    fun aTextSentInASessionIsStoredAndShown() {
        AppSettings.deviceId = "device-1"
        AppSettings.isNewToToneSpace = false
        val session = ToneSession().apply {
            name = "Story"; type = ToneSession.SESSION_TYPE_FROM_TEXT; host = "tone-host-1"; userId = "device-1"
            language = "en"; tone = ToneChild().apply { toneName = "Daboluo"; pth = "daboluo.pth" }
        }
        // A new Firestore document id becomes the session's sid before the session is stored under
        // it.
        session.sid = firestore().collection("ToneSession").document().id
        firestore().collection("ToneSession").document(session.sid).set(session)
        // TextToAudio stores the message under the session's tasks and answers JSON with the task
        // id and length, which match the stored message.
        api["TextToAudio"] = { f ->
            // the server stores the message of the session (ToneSession/<sid>/tasks) and answers its file and length
            firestore().collection("ToneSession").document(f["sid"]!!).collection("tasks").document("m1")
                .set(mapOf("ts" to "m1.mp3", "content" to f["content"], "sid" to f["sid"], "status" to 1, "length" to 5))
            """{"taskId":"m1.mp3","length":"5"}"""
        }

        val space = Robolectric.buildActivity(ToneSpaceActivity::class.java).setup().get()
        sessionRow(space, ToneSession.SESSION_TYPE_FROM_TEXT).performClick()
        val detail = Robolectric.buildActivity(SessionDetailActivity::class.java, shadowOf(space).nextStartedActivity).setup().get()
        // Sending starts only after the view model's timeoutMillis reads 0, the value that marks
        // usage as loaded here.
        waitFor("usage loaded") { detail.viewModel.timeoutMillis.value == 0L }
        detail.findViewById<EditText>(R.id.input_field).setText("Hello")
        detail.findViewById<View>(R.id.third_button).performClick()
        waitFor("message shown") { detail.messageAdapter.data.isNotEmpty() }
        assertEquals("Hello" to "m1.mp3", detail.messageAdapter.data[0].content to detail.messageAdapter.data[0].ts)
        // After sending, the input field is cleared.
        assertEquals("", detail.findViewById<EditText>(R.id.input_field).text.toString())

        // A new detail screen built from the same intent reads the message back from Firestore.
        // This shows it was stored, not only held by the first screen.
        val again = Robolectric.buildActivity(SessionDetailActivity::class.java, detail.intent).setup().get()
        waitFor("message loaded") { again.messageAdapter.data.isNotEmpty() }
        assertEquals("Hello", again.messageAdapter.data[0].content)
    }

    @Test
    fun aSessionsSettingsShowItsToneAndSetItsDownloadFolder() {
        AppSettings.deviceId = "device-1"
        AppSettings.isNewToToneSpace = false
        // The folder row is inserted first, so its id can be compared with what the settings write
        // to Firestore.
        val dirId = onIo { MainApp.instance.db.recordDirDao().insert(RecordDir("Downloads", 1L, 1L, 0)) }
        val session = ToneSession().apply {
            name = "Songs"; type = ToneSession.SESSION_TYPE_FROM_AUDIO; userId = "device-1"
            tone = ToneChild().apply { toneName = "Daboluo"; pth = "daboluo.pth" }
        }
        session.sid = firestore().collection("ToneSession").document().id
        firestore().collection("ToneSession").document(session.sid).set(session)
        val space = Robolectric.buildActivity(ToneSpaceActivity::class.java).setup().get()
        sessionRow(space, ToneSession.SESSION_TYPE_FROM_AUDIO).performClick()
        val detail = Robolectric.buildActivity(SessionDetailActivity::class.java, shadowOf(space).nextStartedActivity).setup().get()

        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_settings))
        val settings = Robolectric.buildActivity(SessionSettingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val prefs = settings.supportFragmentManager.fragments.filterIsInstance<ToneSettingsFragment>().single()
        // Both preferences are found by keys taken from string resources.
        val tone = prefs.findPreference<Preference>(settings.getString(R.string.settings_update_tone))!!
        val dir = prefs.findPreference<Preference>(settings.getString(R.string.settings_update_dir))!!
        assertEquals("Daboluo", tone.summary)
        // Before a folder is chosen, the folder summary shows the no-folder text.
        assertEquals(settings.getString(R.string.text_no_selected_dir), dir.summary)

        dir.performClick()
        waitFor("folder dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        waitFor("folder saved") {
            // Polls the stored session until its dirIdForDownload equals the inserted folder id.
            firestore().collection("ToneSession").document(session.sid).get().result.get("dirIdForDownload") == dirId
        }
        assertEquals("Downloads", dir.summary)
    }
}
