package cn.jalvovio.recorder

import android.content.ComponentName
import cn.jalvovio.recorder.service.PlayerService
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppSettings
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.ui.activity.MainActivity
import cn.jalvovio.recorder.ui.activity.PlayerProActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import writer.RecordWriter
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private fun <T> onIo(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    private fun until(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!ok()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }
    }

    private fun wavRecord(name: String, seconds: Int): Record {
        val file = File(MainApp.instance.filesDir, "$name.wav")
        val pcm = ByteArray(16000 * 2 * seconds)
        FileOutputStream(file).use { out ->
            out.write(ByteArray(44))
            RecordWriter.RecordWriterFactory.create("wav", 16000, 1)!!.apply { write(out, pcm, pcm.size); finish(out, file) }
        }
        val now = System.currentTimeMillis()
        val r = Record(name, seconds * 1000L, now, now, 0, file.path, "wav", file.length(), 16000, 1, 256000, 1f, 1f, isComplete = true)
        r.id = onIo { MainApp.instance.db.recordDao().insertRecord(r) }
        return r
    }

    @Test
    fun probe() {
        AppSettings.instance.isAgree = true
        val a = wavRecord("first", 10)
        val b = wavRecord("second", 4)
        val app = MainApp.instance
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(null))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        try { until("list") { main.recordFragment?.adapter?.records?.size == 2 } } catch (e: IllegalStateException) { throw IllegalStateException("list ${main.recordFragment} ${main.recordFragment?.adapter?.records?.map { it.name }} ${onIo { MainApp.instance.db.recordDao().getAllRecords().size }}") }
        val list = main.recordFragment!!.view!!.findViewById<RecyclerView>(R.id.item_list)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        println("rows=" + list.childCount + " " + main.recordFragment!!.adapter.records.map { it.name })
        list.findViewHolderForAdapterPosition(main.recordFragment!!.adapter.records.indexOfFirst { it.name == "first" })!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        println("intent=$intent ${intent?.extras}")
        val player = Robolectric.buildActivity(PlayerProActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        println("title=" + player.getAudioControlFragment().binding.titleText.text)
    }
}
