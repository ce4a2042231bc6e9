/*
 * Drives MainActivity and ImportOnlineAudioActivity under Robolectric and checks the records and
 * files they leave behind. Picked documents come from the nested Docs provider, which is
 * registered before each test and maps document ids to paths under the app's cache folder. Online
 * audio comes from a local HttpServer that is stopped after each test. A test fires a drawer or
 * action-mode item, reads the picker intent the activity started and answers it with
 * receiveResult. It then polls with waitFor, because results appear only after later looper turns.
 * The wav helper writes the input files, so the expected durations and bytes are known in advance.
 */
package cn.jalvovio.recorder

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppSettings
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.ui.activity.ImportOnlineAudioActivity
import cn.jalvovio.recorder.ui.activity.PremiumActivity
import cn.jalvovio.recorder.ui.activity.MainActivity
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Import of picked audio documents and of online audio, and export of selected records into a picked folder,
 * from the main screen. The documents come from [Docs], a small provider over a folder of this machine that
 * answers as the system's document picker does.
 */
@RunWith(RobolectricTestRunner::class)
class ImportExportTest {

    /**
     * Only the online test assigns this; stop() shuts it down at once when it is set and does
     * nothing otherwise.
     */
    private var server: HttpServer? = null

    @Before
    fun consent() {
        // Runs before every test: it sets the agreement flag, grants the notification permission
        // and registers Docs under AUTHORITY, so URIs built with that authority resolve to it.
        AppSettings.isAgree = true
        shadowOf(MainApp.instance).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupContentProvider(Docs::class.java, Docs.AUTHORITY)
    }

    @After
    fun stop() {
        server?.stop(0)
    }


    /**
     * Reads the records stored with a null folder name through onIo; every test checks or polls
     * this after acting.
     */
    private fun records(): List<Record> = onIo { MainApp.instance.db.recordDao().getRecordsByDirName(null) }

    /** Idles the main looper until [done] holds or a few seconds pass. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is ten seconds from now. If done never holds, the loop simply ends, and the
        // assertion that follows reports the failure.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main looper, and the short sleep gives other
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle, so that tasks posted after done turned true run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * setup() takes the activity through create, start and resume, so its binding and fragments
     * exist.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Hands the navigation menu item with this id straight to handleMenuItemSelected, as a tap
     * would, without opening the drawer.
     */
    private fun drawer(activity: MainActivity, id: Int) =
        activity.handleMenuItemSelected(activity.binding.navigationView.menu.findItem(id))

    @Test
    fun twoPickedFilesBecomeTwoRecordsWithTheirLengths() {
        // Two inputs: talk is 8000 Hz for 1000 ms, giving 16000 data bytes, and song is 16000 Hz
        // for 2500 ms, giving 80000 bytes.
        wav(Docs.file("in/talk.wav"), 8000, 1000)
        wav(Docs.file("in/song.wav"), 16000, 2500)
        val activity = main()

        // The drawer item with this id is the one that starts the document picker checked below.
        drawer(activity, R.id.menu_export_file)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // A multi-selection: the first URI makes the ClipData with an empty label, and the second
        // is added as a further item.
        val picked = ClipData.newRawUri("", Docs.uri("in/talk.wav")).apply { addItem(ClipData.Item(Docs.uri("in/song.wav"))) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })

        waitFor { records().size == 2 }
        // Keyed by name; the record names lack the .wav extension, as the lookups by "talk" and
        // "song" show.
        val imported = records().associateBy { it.name }
        assertEquals(1000L, imported.getValue("talk").duration)
        assertEquals(2500L, imported.getValue("song").duration)
        assertEquals(16000, imported.getValue("song").sampleRate)
        // The record's path holds a byte-identical copy of the picked document.
        assertArrayEquals(Docs.file("in/song.wav").readBytes(), File(imported.getValue("song").path).readBytes())
    }

    @Test
    fun selectedRecordsAreExportedIntoThePickedFolder() {
        val dir = MainApp.instance.getExternalFilesDir(null)!!
        // 8000 Hz for 500 ms gives 8000 data bytes after the 44-byte header; the record is
        // inserted directly, not imported.
        val memo = wav(File(dir, "memo.wav"), 8000, 500)
        onIo {
            MainApp.instance.db.recordDao().insertRecord(Record("memo", 500, 1L, 1L, Long.MAX_VALUE, memo.path, "wav",
                memo.length(), 8000, 1, 0, 1f, 1f, null, isComplete = true))
        }
        // The export target must exist on disk, because Docs.query drops any id whose file is
        // missing.
        Docs.file("out").mkdirs()
        val activity = main()
        val fragment = activity.recordFragment!!
        waitFor { fragment.adapter.records.isNotEmpty() }

        val list = fragment.view!!.findViewById<RecyclerView>(R.id.item_list)
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this the lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // A long press on the only row starts the fragment's action mode with that record
        // selected.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val mode = fragment.actionMode!!
        // Calls the callback with the action-mode menu item of this id; that item starts the
        // folder picker.
        fragment.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(R.id.menu_import_records))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        // A tree URI whose document id is "out", so new documents are created through Docs.call
        // under that folder.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(DocumentsContract.buildTreeDocumentUri(Docs.AUTHORITY, "out")))

        // Closing the action mode is taken as the sign that the export has finished.
        waitFor { fragment.actionMode == null }
        // The exported file keeps the record's file name and bytes.
        assertArrayEquals(memo.readBytes(), Docs.file("out/memo.wav").readBytes())
    }

    @Test
    fun anOnlineWavBecomesARecordAndAnEmptyOrNonAudioUrlIsRefused() {
        // The served clip is 8000 Hz for 750 ms, written once and held in memory for the handler.
        val clip = wav(File(MainApp.instance.cacheDir, "served.wav"), 8000, 750).readBytes()
        // Port 0 lets the system pick a free port; the actual one is read back from address below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/clip.wav") { ex ->
                ex.responseHeaders.add("Content-Type", "audio/wav")
                // The record name asserted below, "lecture", is given only by this header, since
                // the URL path ends in clip.wav.
                ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"lecture.wav\"")
                // A length of -1 sends no body, which suits a HEAD request; a GET gets the full
                // clip with its exact length.
                if (ex.requestMethod == "HEAD") ex.sendResponseHeaders(200, -1)
                else { ex.sendResponseHeaders(200, clip.size.toLong()); ex.responseBody.use { it.write(clip) } }
                ex.close()
            }
            createContext("/page.html") { ex ->
                ex.responseHeaders.add("Content-Type", "text/html")
                // An HTML page with no body, used to check that a non-audio URL is refused.
                ex.sendResponseHeaders(200, -1); ex.close()
            }
            start()
        }
        val base = "http://127.0.0.1:${server!!.address.port}"
        val screen = onlineImport()
        val binding = screen.binding
        // The title shows how many free imports are left, which starts at the full daily limit.
        assertEquals(screen.getString(R.string.free_import_left, freeImports()), binding.titleText.text.toString())

        // With the field empty, the refusal toast appears after a single idle.
        binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.url_is_empty), ShadowToast.getTextOfLatestToast())

        binding.inputField.setText("$base/page.html")
        binding.actionButton.performClick()
        // The non-audio toast is polled for, not read after one idle.
        waitFor { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.url_is_not_audio_resource) }
        assertEquals(screen.getString(R.string.url_is_not_audio_resource), ShadowToast.getTextOfLatestToast())

        binding.inputField.setText("$base/clip.wav")
        binding.actionButton.performClick()
        // Waits until the record is stored and the screen has begun finishing.
        waitFor { records().isNotEmpty() && screen.isFinishing }
        val record = records().single()
        assertEquals("lecture", record.name)
        assertEquals(750L, record.duration)
        assertArrayEquals(clip, File(record.path).readBytes())
        assertTrue(screen.isFinishing)
    }

    /**
     * Reads the daily limit for online downloads, falling back to 1 when featureLimits has no
     * entry.
     */
    private fun freeImports() = FeatureUsage.featureLimits[FeatureUsage.FEATURE_DOWNLOAD_ONLINE_AUDIO] ?: 1

    private fun onlineImport(): ImportOnlineAudioActivity {
        val main = main()
        drawer(main, R.id.menu_import_online)
        // Builds the import screen from the intent MainActivity started, then waits for its title
        // text, which the tests compare.
        return Robolectric.buildActivity(ImportOnlineAudioActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get().also { waitFor { it.binding.titleText.text.isNotEmpty() } }
    }

    @Test
    fun withTheFreeImportsOfTodayUsedTheUrlOpensThePlansInstead() {
        onIo {
            // Stores as many usages as the limit allows, all stamped now, so no free import is
            // left for today.
            MainApp.instance.db.featureUsageDao().insertUsages(*Array(freeImports()) {
                FeatureUsage(FeatureUsage.FEATURE_DOWNLOAD_ONLINE_AUDIO, System.currentTimeMillis())
            })
        }
        val screen = onlineImport()
        assertEquals(screen.getString(R.string.free_import_left, 0), screen.binding.titleText.text.toString())

        // Nothing in this test listens on this address; the expected result is the plans screen
        // and no record.
        screen.binding.inputField.setText("http://127.0.0.1:9/clip.wav")
        screen.binding.actionButton.performClick()
        var next: Intent? = null
        // Polls the application for the next started activity; the lambda keeps the first non-null
        // intent in next.
        waitFor { next = shadowOf(MainApp.instance).nextStartedActivity; next != null }
        assertEquals(PremiumActivity::class.java.name, next!!.component!!.className)
        assertTrue(records().isEmpty())
    }

    /** Writes [ms] milliseconds of 16-bit mono PCM at [rate] as a WAV file. */
    private fun wav(file: File, rate: Int, ms: Int): File {
        file.parentFile!!.mkdirs()
        // Bytes of PCM data: rate × ms / 1000 samples of 2 bytes each, e.g. 16000 × 2500 / 1000 ×
        // 2 = 80000.
        val data = rate * ms / 1000 * 2
        val h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // A standard 44-byte PCM header: RIFF size 36 + data, fmt chunk of 16, format 1, one
        // channel, rate, byte rate rate × 2, block align 2, 16 bits, then the data size.
        h.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
        // The samples follow a non-constant pattern, so a copy that shifts or drops bytes fails
        // the array comparisons.
        file.writeBytes(h.array() + ByteArray(data) { (it * 7).toByte() })
        return file
    }

    /**
     * The picker's document provider: document ids are paths under a folder of this machine. It answers the
     * queries, opens and creates that DocumentFile sends (the part of a DocumentsProvider that the app uses).
     */
    class Docs : ContentProvider() {
        companion object {
            const val AUTHORITY = "test.documents"
            /**
             * Document id "in/talk.wav" maps to cacheDir/docs/in/talk.wav; the same ids go into
             * the document URIs.
             */
            fun file(id: String) = File(MainApp.instance.cacheDir, "docs/$id")
            fun uri(id: String): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, id)
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?,
                           sort: String?): Cursor {
            val id = DocumentsContract.getDocumentId(uri)
            val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME)
            // A children query lists the folder's entries and prefixes each with the parent id.
            // Any other query describes just the one id, and a missing folder lists nothing.
            val ids = if (uri.lastPathSegment == "children") file(id).list().orEmpty().map { "$id/$it" } else listOf(id)
            return MatrixCursor(columns).apply {
                // An id with no file on disk gives no row, so a query for it returns an empty
                // cursor.
                ids.filter { file(it).exists() }.forEach { child ->
                    val f = file(child)
                    addRow(columns.map { column ->
                        when (column) {
                            Document.COLUMN_DOCUMENT_ID -> child
                            Document.COLUMN_DISPLAY_NAME -> f.name
                            // Every non-directory is reported as audio/wav, whatever its name.
                            Document.COLUMN_MIME_TYPE -> if (f.isDirectory) Document.MIME_TYPE_DIR else "audio/wav"
                            Document.COLUMN_SIZE -> f.length()
                            Document.COLUMN_LAST_MODIFIED -> f.lastModified()
                            // Every row claims both write support and child creation, so exports
                            // into any folder are allowed.
                            Document.COLUMN_FLAGS -> Document.FLAG_SUPPORTS_WRITE or Document.FLAG_DIR_SUPPORTS_CREATE
                            else -> null
                        }
                    }.toTypedArray())
                }
            }
        }

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            // Only the document-creation call is answered; any other method gets null.
            if (method != "android:createDocument") return null
            val parent = DocumentsContract.getDocumentId(extras!!.getParcelable<Uri>(DocumentsContract.EXTRA_URI)!!)
            // The new id is the parent id plus the display name, and the requested MIME type is
            // ignored. For example, a parent "out" and name memo.wav give out/memo.wav.
            val id = "$parent/${extras.getString(Document.COLUMN_DISPLAY_NAME)}"
            // If the file already exists, createNewFile leaves it unchanged.
            file(id).createNewFile()
            // The returned URI is built under the tree URI that came in, so later writes stay
            // within the granted tree.
            val uri = DocumentsContract.buildDocumentUriUsingTree(extras.getParcelable(DocumentsContract.EXTRA_URI), id)
            // Written through a plain stream: closing a ParcelFileDescriptor needs java.io opened to Robolectric.
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(uri) { java.io.FileOutputStream(file(id)) }
            // The new URI goes back under EXTRA_URI, the key the caller reads the created document
            // from.
            return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, uri) }
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))

        /**
         * insert, update and delete are never needed here: they store nothing and report no
         * change.
         */
        override fun getType(uri: Uri) = "audio/wav"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
