/*
 * Opens a record's row menu on MainActivity and follows each editor it starts. AudioCutActivity
 * saves the span between two dragged handles as a new record. AudioEffectActivity plays a custom
 * pitch while it is being set and renders the saved result. EditAudioTagActivity shows the file's
 * name and path and renames both the file and its row. fromRowMenu prepares the shared 4 s
 * recording and the list for each test, and saveAs answers the file-name dialog that the cut and
 * effect screens end with.
 */
package cn.jalvovio.recorder

import android.content.DialogInterface
import android.graphics.PixelFormat
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.EditTextPreference
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppSettings
import app.ui2.EffectFragment
import app.ui2.PathSettingsFragment
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordTag
import cn.jalvovio.recorder.ui.activity.AudioCutActivity
import cn.jalvovio.recorder.ui.activity.AudioEffectActivity
import cn.jalvovio.recorder.ui.activity.EditAudioTagActivity
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.wave.PlayEditorWaveformView
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The editors reached from a record's menu in the main list: cut, effects, the file's fields. */
@RunWith(RobolectricTestRunner::class)
class EditingTest {

    private val app get() = MainApp.instance
    /**
     * Set by fromRowMenu; it holds the main screen that starts each editor.
     */
    private lateinit var main: MainActivity



    /**
     * Rows of the list with a null folder name, read back to see what the editors saved.
     */
    private fun records() = onIo { app.db.recordDao().getRecordsByDirName(null) }

    /** A 4 s, 16 kHz mono WAV record ("memo") in the main list; picks [item] from its row's menu. */
    private fun fromRowMenu(item: Int): android.content.Intent {
        AppSettings.instance.isAgree = true
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val file = File(app.filesDir, "memo.wav")
        // 4 s of 16 kHz, 16-bit mono is 16000 × 2 × 4 = 128000 bytes, filled with a repeating byte
        // pattern.
        val pcm = ByteArray(16000 * 2 * 4) { (it % 50).toByte() }
        FileOutputStream(file).use { out ->
            out.write(ByteArray(44))
            RecordWriter.RecordWriterFactory.create("wav", 16000, 1)!!.apply { write(out, pcm, pcm.size); finish(out, file) }
        }
        val now = System.currentTimeMillis()
        // A duration of 4000 ms and a bit rate of 256000 = 16000 × 16 bits × 1 channel match the
        // file just written.
        onIo { app.db.recordDao().insertRecord(Record("memo", 4000, now, now, 0, file.path, "wav", file.length(), 16000, 1, 256000, 1f, 1f, isComplete = true)) }

        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the list's adapter shows this single record.
        until("the list") { main.recordFragment?.adapter?.records?.size == 1 }
        val list = main.recordFragment!!.view!!.findViewById<RecyclerView>(R.id.item_list)
        // Measuring and laying out the list makes it bind rows, so position 0 has a view holder.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        pickFromRowMenu(list.findViewHolderForAdapterPosition(0)!!.itemView, item)
        // Returns the intent the menu item started; each test then builds that editor itself.
        return shadowOf(main).nextStartedActivity
    }

    /** Types [name] into the file-name dialog on top and confirms it. */
    private fun saveAs(name: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A finger pressed at x on the waveform's band, moved by dx and lifted there. */
    private fun PlayEditorWaveformView.drag(x: Float, dx: Float) {
        // Every event uses the waveform's centre line, so it falls on its band.
        val y = waveCenterY
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + dx, MotionEvent.ACTION_UP to x + dx).forEach { (action, at) ->
            val event = MotionEvent.obtain(0, 0, action, at, y, 0)
            dispatchTouchEvent(event); event.recycle()
        }
    }

    @Test
    fun theSelectionBetweenTheHandlesIsSavedAsANewRecordOfItsLength() {
        val opened = fromRowMenu(R.id.menu_record_cut)
        val memo = records().single()
        // A tag at 1500 ms is stored for the record and is expected on the waveform once it loads.
        onIo { app.db.recordTagDao().insert(RecordTag(memo.id!!, "", 1500)) }
        val cut = Robolectric.buildActivity(AudioCutActivity::class.java, opened).setup().get()
        until("the record") { cut.stateHolder.recordLiveData.value != null }
        val wave = cut.binding.waveformView
        until("the tag on the waveform") { wave.tags == listOf(1500L) }

        // the system gives the surface its size: the cut screen's waveform turns to its handles over the whole file
        shadowOf(wave).fakeSurfaceHolder.emitSurfaceChanged(PixelFormat.TRANSPARENT, wave.width, wave.height)
        assertTrue(wave.editMode)
        assertEquals(0L, wave.startHandleTime)
        assertEquals(4000L, wave.endHandleTime)
        // the handles are grabbed beside their lines (start on the left, end on the right) and dragged by 1 s each;
        // half a millisecond more, since the view drops the fraction of a millisecond a move gives
        val second = wave.timeToPixel(1000) + wave.timeToPixel(1) / 2f
        wave.drag(wave.timeToX(0) - wave.tagRadius / 2f, second)
        wave.drag(wave.timeToX(4000) + wave.tagRadius / 2f, -second)
        // 0 + 1000 and 4000 − 1000 give handles at 1000 and 3000.
        assertEquals(1000L, wave.startHandleTime)
        assertEquals(3000L, wave.endHandleTime)

        // Tapping the label opens the file-name dialog that saveAs answers.
        cut.binding.itemBinding.labelText.performClick()
        saveAs("memo part")

        until("the new record") { records().any { it.name == "memo part" } }
        val part = records().single { it.name == "memo part" }
        // 3000 − 1000 = 2000 ms is saved, as a wav file that exists on disk.
        assertEquals(2000L, part.duration)
        assertEquals("wav", part.format)
        assertTrue(File(part.path).exists())
    }

    @Test
    fun aCustomEffectIsPlayedAndRendersTheSavedRecord() {
        val screen = Robolectric.buildActivity(AudioEffectActivity::class.java, fromRowMenu(R.id.menu_record_effects)).setup().get()
        until("the record") { screen.viewModel.recordLiveData.value != null }
        // Tab 1 holds the custom effect list, and its fragment exists only after the looper idles.
        screen.binding.tabLayout.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        val custom = screen.supportFragmentManager.fragments.filterIsInstance<EffectFragment>().single()
        val rows = (custom.binding as app.ui.binding.SplitListBinding).rightList
        // A tall layout gives the rows at positions 0 and 1 their view holders.
        rows.measure(1080, 4000); rows.layout(0, 0, 1080, 4000)

        // the first slider of the first group is the pitch; the group's switch turns the group on
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<Slider>(R.id.slider).value = 5f
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.switch_view).performClick()
        ShadowLooper.idleMainLooper()
        // With the slider at 5 and the group switched on, the effect's tempoPitch is 5 and the
        // player is running.
        assertEquals(5f, screen.viewModel.effect.tempoPitch)
        assertTrue(screen.player!!.isPlaying)

        // a slider dragged across plays the value it is released at
        rows.measure(1080, 4000); rows.layout(0, 0, 1080, 4000)
        val pitch = rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<Slider>(R.id.slider)
        // Down at a quarter, move to a half, up at three quarters of the slider's width.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.25f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.75f)) {
            pitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pitch.width * x, pitch.height / 2f, 0))
        }
        ShadowLooper.idleMainLooper()
        // The drag moved the value away from 5, and the effect holds the value at release.
        assertTrue(pitch.value != 5f)
        assertEquals(pitch.value, screen.viewModel.effect.tempoPitch)

        screen.binding.controlBar.confirmButton.performClick()
        // Confirming stops playback before the file-name dialog is answered.
        assertFalse(screen.player!!.isPlaying)
        saveAs("memo pitched")
        until("the rendered record") { records().any { it.name == "memo pitched" } }
        // The rendered record keeps the source's 4000 ms.
        assertEquals(4000L, records().single { it.name == "memo pitched" }.duration)
    }

    @Test
    fun theFileFieldsShowAndAnEditedNameIsStored() {
        val screen = Robolectric.buildActivity(EditAudioTagActivity::class.java, fromRowMenu(R.id.menu_record_edit_tag)).setup().get()
        ShadowLooper.idleMainLooper()
        // The fields are preferences of PathSettingsFragment, keyed by the file_name and file_path
        // strings.
        val fields = screen.supportFragmentManager.fragments.filterIsInstance<PathSettingsFragment>().single()
        val name = fields.findPreference<EditTextPreference>(app.getString(R.string.file_name))!!
        assertEquals("memo", name.text)
        assertEquals(File(app.filesDir, "memo.wav").absolutePath, fields.findPreference<EditTextPreference>(app.getString(R.string.file_path))!!.text)

        // Setting the text renames memo.wav to meeting.wav in the same folder, and the data store
        // then returns the new name.
        name.text = "meeting"
        until("the renamed file") { File(app.filesDir, "meeting.wav").exists() }
        assertFalse(File(app.filesDir, "memo.wav").exists())
        until("the name read back") { fields.preferenceManager.preferenceDataStore!!.getString(app.getString(R.string.file_name), null) == "meeting" }

        // a second rename on the same screen moves the file as it is now
        name.text = "meeting 2"
        until("the file renamed again") { File(app.filesDir, "meeting 2.wav").exists() }
        assertFalse(File(app.filesDir, "meeting.wav").exists())
        // Both the row's name and its path follow the second rename.
        until("the row renamed again") { records().single().let { it.name == "meeting 2" && it.path == File(app.filesDir, "meeting 2.wav").absolutePath } }
    }
}
