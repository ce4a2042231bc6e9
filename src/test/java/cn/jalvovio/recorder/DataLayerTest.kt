package cn.jalvovio.recorder

import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The Room database that MainApp opens ("recorder", schema 4), through the app's own DAOs. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val io = Executors.newSingleThreadExecutor()

    // Room refuses queries on the main thread, which is the test's thread here
    private fun <T> onIo(block: () -> T): T = io.submit(Callable(block)).get()

    private fun record(name: String, dirId: Long?, removed: Boolean = false) =
        Record(name, 1000, 1L, 1L, if (removed) 5L else 0L, "/records/$name.wav", "wav", 2048, 44100, 1, 128000, 1f, 1f,
            dirId, isRemoved = removed, isComplete = true)

    @Test
    fun foldersCountTheirRecordsAndTheTrashHoldsRemovedOnes() {
        val db = MainApp.instance.db
        val work = onIo { db.recordDirDao().insert(RecordDir("Work", 1L, 1L, 0)) }
        onIo { db.recordDirDao().insert(RecordDir("Empty", 2L, 2L, 1)) }
        onIo {
            db.recordDao().insertRecord(record("a", work))
            db.recordDao().insertRecord(record("b", work))
            db.recordDao().insertRecord(record("c", work, removed = true))
        }

        val dirs = onIo { db.recordDirDao().getAll() }
        assertEquals(listOf("Empty" to 0, "Work" to 2), dirs.map { it.recordDir.name to it.recordCount })
        assertEquals(listOf("c"), onIo { db.recordDao().getAllRecords() }.map { it.name })
        assertEquals(2, onIo { db.recordDao().getCount() })
    }
}
