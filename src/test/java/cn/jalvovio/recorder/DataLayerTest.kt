/*
 * Exercises the app's DAOs on MainApp.instance.db, with each call made inside onIo and its result
 * returned to the test. The tests cover folder record counts, the trash, and renaming, moving,
 * trashing and restoring a record. They also cover search by name and by transcript text, and each
 * record's tags, texts, summaries and feature usage. Finally they cover paging of voice-change
 * tasks by state and the Parcel and Java serialization round trips of Record and VCTask.
 */
package cn.jalvovio.recorder

import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.model.RecordSummary
import cn.jalvovio.recorder.model.RecordTag
import cn.jalvovio.recorder.model.RecordText
import cn.jalvovio.recorder.model.ToneChild
import cn.jalvovio.recorder.model.VCTask
import android.os.Parcel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The Room database that MainApp opens ("recorder", schema 4), through the app's own DAOs. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {



    /**
     * Builds a wav record in folder dirId. A removed one gets 5 as its removal time and isRemoved
     * set; a live one gets 0.
     */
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
        // Work counts 2, not 3, because the removed record c is left out of the count.
        assertEquals(listOf("Empty" to 0, "Work" to 2), dirs.map { it.recordDir.name to it.recordCount })
        // Here getAllRecords returns only the removed record, c.
        assertEquals(listOf("c"), onIo { db.recordDao().getAllRecords() }.map { it.name })
        // getCount counts only the two live records, a and b.
        assertEquals(2, onIo { db.recordDao().getCount() })
    }

    @Test
    fun aRecordIsRenamedMovedTrashedAndRestored() {
        val db = MainApp.instance.db
        val a = onIo { db.recordDirDao().insert(RecordDir("A", 1L, 1L, 0)) }
        val b = onIo { db.recordDirDao().insert(RecordDir("B", 1L, 1L, 0)) }
        val rec = record("draft", a)
        rec.id = onIo { db.recordDao().insertRecord(rec) }

        // the app updates records through updateRecords (updateRecordsAction)
        rec.name = "final"
        rec.dirId = b
        onIo { db.recordDao().updateRecords(rec) }
        // getRecordsByDirName takes the folder id as a string; after the move, B holds the record
        // and A holds nothing.
        assertEquals(listOf("final"), onIo { db.recordDao().getRecordsByDirName(b.toString()) }.map { it.name })
        assertEquals(emptyList<String>(), onIo { db.recordDao().getRecordsByDirName(a.toString()) }.map { it.name })

        rec.isRemoved = true
        onIo { db.recordDao().updateRecords(rec) }
        // Trashing the only record drops both folders to 0, and restoring it brings B back to 1.
        assertEquals(listOf(0, 0), onIo { db.recordDirDao().getAll() }.map { it.recordCount })
        rec.isRemoved = false
        onIo { db.recordDao().updateRecords(rec) }
        assertEquals(1, onIo { db.recordDirDao().getAll() }.single { it.recordDir.name == "B" }.recordCount)
    }

    @Test
    fun recordsAreFoundByNameAndByTranscriptText() {
        val db = MainApp.instance.db
        val meeting = onIo { db.recordDao().insertRecord(record("team meeting", null)) }
        onIo { db.recordDao().insertRecord(record("lecture", null)) }
        onIo { db.recordTextDao().insert(RecordText(meeting, 0, "we talk about the budget")) }

        // The patterns are SQL LIKE patterns: %meet% matches "team meeting" but not "lecture".
        assertEquals(listOf("team meeting"), onIo { db.recordDao().queryRecordsByRange("%meet%", null) }.map { it.name })
        // findByText searches transcript text and returns the ids of the records it belongs to.
        assertEquals(listOf(meeting), onIo { db.recordTextDao().findByText("%budget%") }.map { it.recordId })
    }

    @Test
    fun tagsTranscriptsSummariesAndUsageBelongToTheirRecord() {
        val db = MainApp.instance.db
        val id = onIo { db.recordDao().insertRecord(record("talk", null)) }
        onIo {
            db.recordTagDao().insert(RecordTag(id, "start", 1000))
            db.recordTagDao().insert(RecordTag(id, "end", 9000))
            db.recordTextDao().insert(RecordText(id, 0, "hello").apply { code = "en" })
            db.recordTextDao().insert(RecordText(id, 0, "bonjour").apply { code = "fr" })
            db.recordSummaryDao().insert(RecordSummary(id, "a greeting", "en"))
            db.featureUsageDao().insertUsages(FeatureUsage("transcribe", 5_000), FeatureUsage("transcribe", 20_000))
        }
        // Tags come back as end, then start, which is not the order they were inserted in.
        assertEquals(listOf("end", "start"), onIo { db.recordTagDao().queryByRecordId(id) }.map { it.name })
        assertEquals(2, onIo { db.recordTagDao().countByRecordId(id) })
        // getAllByRecordId yields the language codes of the record's texts, here en and fr.
        assertEquals(setOf("en", "fr"), onIo { db.recordTextDao().getAllByRecordId(id) }.toSet())
        assertEquals("a greeting", onIo { db.recordSummaryDao().getSummary(id, "en") }!!.content)
        assertNull(onIo { db.recordSummaryDao().getSummary(id, "fr") })
        // Of the usages at 5000 and 20000, one is counted against 10000.
        assertEquals(1, onIo { db.featureUsageDao().countUsage(10_000, "transcribe") })
    }

    @Test
    fun voiceChangeTasksAreQueriedByStateAndModelsRoundTrip() {
        val dao = MainApp.instance.db.vcTaskDao()
        val talk = record("talk", null)
        fun task(state: Int, time: Long) = VCTask(talk, ToneChild(), time, state, 3)
        // Four tasks are stored: states 0, 0, 1, 2 with update times 1, 3, 2, 4.
        onIo { dao.insertTasks(listOf(task(0, 1), task(0, 3), task(1, 2), task(2, 4))) }
        // pages of two, newest first; the count is of the tasks not in the given state
        assertEquals(listOf(3L, 2L), onIo { dao.getTasksByStates(1, 2, listOf(0, 1)) }.map { it.updateTime })
        assertEquals(listOf(1L), onIo { dao.getTasksByStates(2, 2, listOf(0, 1)) }.map { it.updateTime })
        // Three of the four tasks are outside state 2.
        assertEquals(3, onIo { dao.countByState(2) })

        // setDataPosition(0) rewinds the parcel so it is read back from the start.
        val parcel = Parcel.obtain().apply { writeParcelable(talk, 0); setDataPosition(0) }
        assertEquals(talk, parcel.readParcelable<Record>(Record::class.java.classLoader))
        // The task is written with ObjectOutputStream and read back; its audio must equal the
        // original record, and its state must still be 2.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(task(2, 9)) }.toByteArray()
        val back = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as VCTask
        assertEquals(talk, back.audio)
        assertEquals(2, back.state)
    }
}
