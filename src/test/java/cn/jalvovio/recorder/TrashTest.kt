/*
 * Checks that CheckTrashJob purges removed records by age. Two removed records are stored with
 * real files, removed 31 and 29 days back. The job runs once, and the test then reads the database
 * and the file system to see that only the older record and its file are gone.
 */
package cn.jalvovio.recorder

import app.recorder.viewmodel.CheckTrashJob
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The trash keeps removed records for 30 days; CheckTrashJob deletes older ones with their files. */
@RunWith(RobolectricTestRunner::class)
class TrashTest {


    /**
     * Builds an unsaved Record that is flagged removed and complete, backed by a 16-byte file in
     * the app's files folder. The removal time is now minus daysAgo days and is passed as the
     * fifth argument, so daysAgo 31 puts it 2,678,400,000 ms back.
     */
    private fun removedRecord(name: String, daysAgo: Long): Record {
        val file = File(MainApp.instance.filesDir, "$name.wav").apply { writeBytes(ByteArray(16)) }
        val removed = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)
        return Record(name, 1000, 1L, 1L, removed, file.path, "wav", 16, 44100, 1, 128000, 1f, 1f, null,
            isRemoved = true, isComplete = true)
    }

    @Test
    fun recordsOlderThan30DaysLeaveTheTrashWithTheirFiles() {
        val dao = MainApp.instance.db.recordDao()
        val old = removedRecord("old", 31)
        val recent = removedRecord("recent", 29)
        onIo { dao.insertRecord(old); dao.insertRecord(recent) }

        // runBlocking waits for the suspending run to return, so the assertions below see the
        // job's deletions.
        runBlocking { CheckTrashJob().run() }

        assertEquals(listOf("recent"), onIo { dao.getAllRecords() }.map { it.name })
        assertFalse(File(old.path).exists())
        assertTrue(File(recent.path).exists())
    }
}
