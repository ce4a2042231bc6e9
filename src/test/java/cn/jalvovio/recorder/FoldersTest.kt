/*
 * Drives MainActivity and the screens it starts (AddDirActivity, TrashActivity,
 * CreateVCTaskActivity, SelectFileActivity) as a user would. The tests create, rename and delete
 * folders, search and sort the list, and use select mode to share, move and delete records. They
 * also rename a record from its row menu, check the trash's purge, restore and permanent delete,
 * and pick a record from a folder tab. Data is put in through the DAOs, each record with a small
 * file in the app's music folder. Screens are built with Robolectric and their results handed back
 * by hand. The app does its work off the main thread, so every check polls with waitFor.
 */
package cn.jalvovio.recorder

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppSettings
import app.ui2.RecordListFragment
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.ui.activity.AddDirActivity
import cn.jalvovio.recorder.ui.activity.CreateVCTaskActivity
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.SelectFileActivity
import cn.jalvovio.recorder.ui.activity.TrashActivity
import com.google.android.material.textfield.TextInputEditText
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Folders, the record list's actions, the trash and select-file, as the user reaches them from the main screen. */
@RunWith(RobolectricTestRunner::class)
class FoldersTest {

    private val db get() = MainApp.instance.db


    /** Runs the main looper until the app's IO work has posted what makes cond true (at most 5 s). */
    private fun waitFor(cond: () -> Boolean) = waitFor({ null }, cond)

    /**
     * Polls every 20 ms for up to 10 s. After the loop, cond is asserted once more with state()'s
     * text as the message, so a timeout fails the test and shows that state.
     */
    private fun waitFor(state: () -> Any?, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            // the clock moves too, so frames (layout) and delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond() || System.currentTimeMillis() > end) break
            Thread.sleep(20)
        }
        assertTrue(state().toString(), cond())
    }

    @Before
    fun agreed() {
        // Before each test the event bus is replaced and the agreement is set, so no test sees
        // another's events.
        freshEventBus()
        AppSettings.isAgree = true
    }

    /**
     * Inserts a folder created and changed at time 1 with the given icon index and returns its new
     * id.
     */
    private fun folder(name: String, icon: Int = 0): Long = onIo { db.recordDirDao().insert(RecordDir(name, 1L, 1L, icon)) }

    /**
     * Writes a 64-byte file of zeros in the external music folder and stores a record for it.
     * removedDaysAgo puts the removal time that many days before now and marks the record removed;
     * for example, 10.5 gives now − 907200000 ms. null leaves the record live with removal time 0.
     */
    private fun record(name: String, dirId: Long?, created: Long = 1L, removedDaysAgo: Double? = null): Record {
        val dir = MainApp.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!.apply { mkdirs() }
        val file = File(dir, "$name.wav").apply { writeBytes(ByteArray(64)) }
        val removed = removedDaysAgo?.let { System.currentTimeMillis() - (it * TimeUnit.DAYS.toMillis(1)).toLong() }
        val record = Record(name, 1000, created, created, removed ?: 0L, file.path, "wav", 64, 44100, 1, 128000, 1f, 1f,
            dirId, isRemoved = removed != null, isComplete = true)
        // The inserted id is written back, so stored() and the tests can find the row later.
        record.id = onIo { db.recordDao().insertRecord(record) }
        return record
    }

    /**
     * Looks the id up in getAllRecords and getRecordsByDirName(null) together; null means neither
     * has it, as after a permanent delete or purge.
     */
    private fun stored(id: Long?): Record? = onIo { db.recordDao().getAllRecords() + db.recordDao().getRecordsByDirName(null) }
        .firstOrNull { it.id == id }

    /**
     * Builds and starts MainActivity, then waits until its record fragment has a view.
     */
    private fun mainScreen(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { controller.get().recordFragment?.view != null }
        return controller
    }

    /** Taps the folder's drawer entry; the list shows its records. */
    private fun MainActivity.open(dirId: Long?): RecordListFragment {
        // The folder's drawer entry appears only after folders load; performIdentifierAction then
        // acts as a tap on it.
        waitFor { findDirMenuItem(dirId) != null }
        binding.navigationView.menu.performIdentifierAction(findDirMenuItem(dirId)!!.itemId, 0)
        ShadowLooper.idleMainLooper()
        return recordFragment!!
    }

    private fun RecordListFragment.names(): List<String> = adapter.records.map { it.name }

    /**
     * An exact 1080 × 1920 measure and layout make the RecyclerView bind rows, so the holder at
     * position exists.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A long press on the row starts select mode with that row selected.
     */
    private fun RecordListFragment.longPress(position: Int) {
        row((binding as app.ui.binding.RefreshListBinding).itemList, position).performLongClick()
        ShadowLooper.idleMainLooper()
    }

    private fun RecordListFragment.action(id: Int) {
        // Calls the action mode's callback directly with the menu item, as a tap on that item
        // would.
        val mode = actionMode!!
        actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(id))
        ShadowLooper.idleMainLooper()
    }

    /** Taps the row's option button and the entry id in the menu that pops up. */
    private fun RecordListFragment.rowMenu(position: Int, id: Int) {
        pickFromRowMenu(row((binding as app.ui.binding.RefreshListBinding).itemList, position), id)
    }

    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Clicks the dialog's list item at position, building its view through the list's adapter.
     */
    private fun AlertDialog.choose(position: Int) {
        val list: ListView = listView
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        ShadowLooper.idleMainLooper()
    }

    private fun AlertDialog.confirm() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The folder's drawer item shows its record count as the text of its action view.
     */
    private fun drawerCount(main: MainActivity, dirId: Long?) =
        (main.findDirMenuItem(dirId)!!.actionView as TextView).text.toString()

    /** The drawer's "add folder" or the toolbar's "edit folder" opens AddDirActivity through AddDirContract. */
    private fun addDirScreen(main: MainActivity): ActivityController<AddDirActivity> {
        // Takes the intent that was started for a result, so its result can be passed back with
        // receiveResult.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(AddDirActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(AddDirActivity::class.java, started).setup()
    }

    private fun save(screen: AddDirActivity, name: String) {
        screen.binding.inputField.setText(name)
        // Save runs through onOptionsItemSelected with a menu item of the action_save id.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        ShadowLooper.idleMainLooper()
    }

    /** Hands AddDirActivity's result back to the main screen, which resumes. */
    private fun returnTo(main: ActivityController<MainActivity>, screen: Activity, started: android.content.Intent) {
        // Waits for the screen to finish, delivers its result code and intent to the main screen,
        // then pauses and resumes the main screen.
        waitFor { screen.isFinishing }
        val shadow = shadowOf(screen)
        shadowOf(main.get()).receiveResult(started, shadow.resultCode, shadow.resultIntent)
        main.pause().resume()
    }

    @Test
    fun aFolderIsCreatedWithNameAndIconAndAnEmptyNameIsRefused() {
        val main = mainScreen()
        // This drawer item starts AddDirActivity for a new folder, titled page_add_dir.
        main.get().binding.navigationView.menu.performIdentifierAction(R.id.menu_import_file, 0)
        val controller = addDirScreen(main.get())
        val screen = controller.get()
        assertEquals(app.getString(R.string.page_add_dir), screen.title)

        // An empty name shows the save_input_tips toast and keeps the screen open.
        save(screen, "")
        assertEquals(app.getString(R.string.save_input_tips), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        // Row 3 of the icon list is stored as icon index 3.
        row(screen.binding.resultList, 3).performClick()
        save(screen, "Ideas")
        returnTo(main, screen, controller.intent)

        val stored = onIo { db.recordDirDao().getAll() }.single { it.recordDir.name == "Ideas" }.recordDir
        assertEquals(3, stored.iconIndex)
        waitFor { main.get().findDirMenuItem(stored.id) != null }
        // A new folder shows a count of 0 in the drawer.
        assertEquals("0", drawerCount(main.get(), stored.id))
    }

    @Test
    fun aFolderIsRenamedFromItsEditScreen() {
        val id = folder("Drafts", icon = 2)
        val main = mainScreen()
        main.get().open(id)
        // With a folder open, this toolbar item starts the edit screen, which fills in the
        // folder's current name.
        main.get().onOptionsItemSelected(main.get().binding.toolbar.menu.findItem(R.id.nav_import_record))
        val controller = addDirScreen(main.get())
        val screen = controller.get()
        waitFor { screen.binding.inputField.text.toString() == "Drafts" }
        assertEquals(app.getString(R.string.page_edit_dir), screen.title)

        save(screen, "Plans")
        returnTo(main, screen, controller.intent)

        assertEquals("Plans", main.get().findDirMenuItem(id)!!.title.toString())
        // Only the name changes: icon 2, both times and the id stay the same.
        assertEquals(RecordDir("Plans", 1L, 1L, 2, id), onIo { db.recordDirDao().getAll() }.single { it.recordDir.id == id }.recordDir)
    }

    @Test
    fun deletingAFolderSendsItsRecordsToTheTrashAndLeavesTheDrawer() {
        val id = folder("Old")
        val memo = record("memo", id)
        val main = mainScreen().get()
        main.open(id)
        // After confirming, the folder leaves the drawer and the store, the toolbar falls back to
        // the vault title, and the folder's record is marked removed, not dropped.
        main.onOptionsItemSelected(main.binding.toolbar.menu.findItem(R.id.nav_delete_dir))
        latestAlert().confirm()
        waitFor { main.findDirMenuItem(id) == null }
        assertEquals(app.getString(R.string.vault), main.binding.toolbar.title)
        assertTrue(onIo { db.recordDirDao().getAll() }.none { it.recordDir.id == id })
        assertEquals(true, stored(memo.id)!!.isRemoved)
    }

    @Test
    fun searchFindsRecordsByNameAndClosingTheSearchBringsBackTheList() {
        record("team meeting", null)
        record("lecture", null)
        val main = mainScreen().get()
        val list = main.recordFragment!!
        waitFor { list.names().size == 2 }

        val search = main.binding.toolbar.menu.findItem(R.id.nav_search)
        // The list's view model is read as RecordExporter to watch its records LiveData, whose
        // value is replaced by each search.
        val loaded = (list.viewModel as app.recorder.viewmodel.RecordExporter).records
        val before = loaded.value
        search.expandActionView()
        // expanding clears the query, which searches for everything once
        waitFor { loaded.value !== before }
        (search.actionView as SearchView).setQuery("meet", false)
        waitFor { list.names() == listOf("team meeting") }
        assertEquals("meet", list.adapter.keyword)
        // While a query is shown, the add button is hidden.
        assertFalse(main.binding.fab.isVisible)

        search.collapseActionView()
        // Collapsing the search lists both records again.
        waitFor { list.names().size == 2 }
    }

    @Test
    fun theListFollowsTheSortOrderChosenInTheDialog() {
        // Created times 3, 2, 1 make the creation order differ from the name order.
        record("b-newest", null, created = 3L)
        record("a-middle", null, created = 2L)
        record("c-oldest", null, created = 1L)
        val main = mainScreen().get()
        val list = main.recordFragment!!
        waitFor { list.names().size == 3 }

        // the dialog's positions are the sort types: by name, newest first, oldest first
        main.onOptionsItemSelected(RoboMenuItem(R.id.nav_sort))
        // each entry names the order its position gives
        assertEquals(listOf("Name", "Newest first", "Oldest first"), latestAlert().listView.adapter.let { a -> (0..2).map { a.getItem(it).toString() } })
        // Position 0 sorts by name (a, b, c) and is stored as fileSortType 0.
        latestAlert().choose(0)
        assertEquals(0, AppSettings.fileSortType)
        waitFor { list.names() == listOf("a-middle", "b-newest", "c-oldest") }

        main.onOptionsItemSelected(RoboMenuItem(R.id.nav_sort))
        // Position 2 orders by creation time 1, 2, 3.
        latestAlert().choose(2)
        waitFor { list.names() == listOf("c-oldest", "a-middle", "b-newest") }

        main.onOptionsItemSelected(RoboMenuItem(R.id.nav_sort))
        // Position 1 orders by creation time 3, 2, 1.
        latestAlert().choose(1)
        waitFor { list.names() == listOf("b-newest", "a-middle", "c-oldest") }
    }

    @Test
    fun selectModeSelectsAllAndSharesThePathsToTheClipboard() {
        val one = record("one", null)
        val two = record("two", null)
        val main = mainScreen().get()
        val list = main.recordFragment!!
        waitFor { list.names().size == 2 }

        list.longPress(0)
        assertTrue(list.adapter.isEditMode)
        // The action mode's title is the selected count: 1, then 2 after select all, which then
        // hides its own item.
        assertEquals("1", list.actionMode!!.title)
        assertTrue(list.actionMode!!.menu.findItem(R.id.menu_select_all).isVisible)
        list.action(R.id.menu_select_all)
        assertEquals("2", list.actionMode!!.title)
        assertFalse(list.actionMode!!.menu.findItem(R.id.menu_select_all).isVisible)

        // Share puts the selected paths on the clipboard one per line, in any order, and ends
        // select mode.
        list.action(R.id.menu_share)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(setOf(one.path, two.path), clip.split("\n").toSet())
        assertNull(list.actionMode)
        assertFalse(list.adapter.isEditMode)
    }

    @Test
    fun selectedRecordsMoveToTheFolderPickedAmongTheOthers() {
        val from = folder("From")
        val to = folder("To")
        val memo = record("memo", from)
        val main = mainScreen().get()
        val list = main.open(from)
        waitFor { list.names() == listOf("memo") }

        // the folder switch loads the list twice (the first load of a JVM lands late): select once both have landed
        repeat(20) { Thread.sleep(25); ShadowLooper.idleMainLooper() }
        list.longPress(0)
        list.action(R.id.menu_move_record)
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog && latestAlert().isShowing }
        val choices = latestAlert().listView.adapter
        val names = (0 until choices.count).map { choices.getItem(it).toString() }
        // The choices leave out the folder the records are already in.
        assertFalse("From" in names)
        latestAlert().choose(names.indexOf("To"))

        waitFor { stored(memo.id)!!.dirId == to }
        // the main screen follows the records into their new folder
        waitFor { main.binding.toolbar.title == "To" && list.names() == listOf("memo") }
    }

    @Test
    fun deleteMovesSelectedRecordsToTheTrash() {
        val memo = record("memo", null)
        record("keep", null)
        val main = mainScreen().get()
        val list = main.recordFragment!!
        waitFor { list.names().size == 2 }

        // Only memo is selected, found by its index because the row order follows the sort.
        list.longPress(list.names().indexOf("memo"))
        list.action(R.id.menu_delete)
        latestAlert().confirm()

        waitFor { list.names() == listOf("keep") }
        // Delete marks the record removed rather than dropping its row, and ends select mode.
        assertEquals(true, stored(memo.id)!!.isRemoved)
        assertNull(list.actionMode)
    }

    @Test
    fun aRecordIsRenamedFromItsRowMenu() {
        val memo = record("memo", null)
        val main = mainScreen().get()
        val list = main.recordFragment!!
        waitFor { list.names() == listOf("memo") }

        // This row-menu entry opens a name dialog; confirming renames the record and moves its
        // file to the new name.
        list.rowMenu(0, R.id.menu_record_export)
        val input = latestAlert()
        input.findViewById<TextInputEditText>(R.id.edit_text)!!.setText("minutes")
        input.confirm()

        waitFor { stored(memo.id)!!.name == "minutes" }
        assertTrue(File(stored(memo.id)!!.path).exists())
        assertFalse(File(memo.path).exists())
        waitFor { list.names() == listOf("minutes") }
    }

    /**
     * Opens the trash from the drawer, checks the started screen, and waits until its list has an
     * entry.
     */
    private fun trashScreen(main: MainActivity = mainScreen().get()): TrashActivity {
        main.binding.navigationView.menu.performIdentifierAction(R.id.menu_trash, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TrashActivity::class.java.name, started.component!!.className)
        val trash = Robolectric.buildActivity(TrashActivity::class.java, started).setup().get()
        waitFor { trash.adapter.data.isNotEmpty() }
        return trash
    }

    /**
     * Long-presses the row with that name to select it.
     */
    private fun TrashActivity.select(name: String) {
        row(binding.recyclerView, adapter.data.indexOfFirst { it.name == name }).performLongClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theTrashListsDeletedRecordsWithTheDaysLeftAndRestoresThemAfterTheStartPurgedOldOnes() {
        val dir = folder("Work")
        // gone was removed 10.5 days ago and expired 31 days ago; live is not removed, and all
        // three are in Work.
        val gone = record("gone", dir, removedDaysAgo = 10.5)
        val expired = record("expired", dir, removedDaysAgo = 31.0)
        record("live", dir)
        // the main screen's start purges what has been in the trash for over 30 days
        val main = mainScreen().get()
        // Starting the main screen deletes expired from the store.
        waitFor { stored(expired.id) == null }
        val trash = trashScreen(main)
        assertEquals(listOf("gone"), trash.adapter.data.map { it.name })
        val days = row(trash.binding.recyclerView, 0).findViewById<TextView>(R.id.createTIme_textView).text.toString()
        // 30 − 10.5 leaves 19.5 days, shown as 19 followed by the daysLater2 text.
        assertEquals("19" + app.getString(R.string.daysLater2), days)

        trash.select("gone")
        // Revert clears isRemoved and keeps the record in its folder, Work.
        trash.onOptionsItemSelected(RoboMenuItem(R.id.action_revert))
        waitFor { trash.adapter.data.isEmpty() }
        val back = stored(gone.id)!!
        assertEquals(false, back.isRemoved)
        assertEquals(dir, back.dirId)
    }

    @Test
    fun theTrashDeletesRecordsForGoodWithTheirFiles() {
        val gone = record("gone", null, removedDaysAgo = 1.0)
        record("other", null, removedDaysAgo = 2.0)
        val trash = trashScreen()
        trash.select("gone")
        // A confirmed permanent delete drops both the row and its file; the other record stays in
        // the trash.
        trash.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        latestAlert().confirm()

        waitFor { trash.adapter.data.map { it.name } == listOf("other") }
        assertNull(stored(gone.id))
        assertFalse(File(gone.path).exists())
    }

    @Test
    fun selectFileListsEveryFolderInTabsAndHandsThePickedRecordToItsCaller() {
        val work = folder("Work")
        record("loose", null)
        val memo = record("memo", work)
        val main = mainScreen().get()
        val list = main.recordFragment!!
        waitFor { list.names().size == 2 }
        // a record's "change voice" screen adds samples through SelectFileContract
        list.rowMenu(list.names().indexOf("loose"), R.id.menu_record_vc_task)
        // The row menu starts CreateVCTaskActivity, and its add action starts SelectFileActivity
        // for a result.
        val voice = Robolectric.buildActivity(CreateVCTaskActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        voice.onOptionsItemSelected(RoboMenuItem(R.id.action_add))
        val pick = shadowOf(voice).nextStartedActivityForResult.intent
        assertEquals(SelectFileActivity::class.java.name, pick.component!!.className)

        val select = Robolectric.buildActivity(SelectFileActivity::class.java, pick).setup().get()
        // There is one tab for the vault and one per folder: here vault, then Work.
        waitFor { select.binding.tabLayout.tabCount == 2 }
        assertEquals(listOf(app.getString(R.string.vault), "Work"),
            (0 until 2).map { select.binding.tabLayout.getTabAt(it)!!.text.toString() })
        select.binding.tabLayout.getTabAt(1)!!.select()
        fun page() = select.supportFragmentManager.fragments.filterIsInstance<RecordListFragment>()
            .firstOrNull { it.dirPath == work.toString() }
        // The tab's page is the RecordListFragment whose dirPath is the folder id as a string; the
        // fragment list is printed if it never appears.
        waitFor({ select.supportFragmentManager.fragments }) { page() != null }
        val page = page()!!
        waitFor { page.names() == listOf("memo") }
        // Tapping a row finishes SelectFileActivity with the picked record as its result.
        row((page.binding as app.ui.binding.RefreshListBinding).itemList, 0).performClick()
        assertTrue(select.isFinishing)

        // The result goes back to the voice screen, whose fragment at index 1 then lists memo
        // among its samples.
        shadowOf(voice).receiveResult(pick, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        ShadowLooper.idleMainLooper()
        val samples = voice.getFragment<app.ui2.RecordSelectFragment>(1).adapter.records
        assertTrue(samples.any { it.id == memo.id })
    }

    private val app get() = MainApp.instance
}
