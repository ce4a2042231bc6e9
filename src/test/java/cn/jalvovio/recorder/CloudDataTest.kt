/*
 * Writes and reads Firestore data through AppConfig and FirebaseDataProvider. A Global document in
 * the AppConfig collection is loaded into AppConfig.globalConfig. The points balance is read from
 * the newest points-history entry.
 */
package cn.jalvovio.recorder

import app.firebase.provider.FirebaseDataProvider
import cn.jalvovio.recorder.model.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Firestore data (configs, points) through FirebaseDataProvider and the in-memory Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
class CloudDataTest {

    @After
    fun clear() {
        // Clearing persistence drops stored documents, so the next test starts without this test's
        // data.
        FirebaseFirestore.getInstance().clearPersistence()
    }

    @Test
    fun globalConfigLoadsFromItsDocument() {
        FirebaseFirestore.getInstance().collection("AppConfig").document("Global")
            .set(mapOf("apiHost" to "http://127.0.0.1:9/", "geminiMaxTokens" to 42))
        AppConfig.init()
        // AppConfig.init loads in the background, so the value is polled every 10 ms for up to 10
        // s.
        val deadline = System.currentTimeMillis() + 10000
        while (AppConfig.globalConfig.geminiMaxTokens != 42 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(42, AppConfig.globalConfig.geminiMaxTokens)
        assertEquals("http://127.0.0.1:9/", AppConfig.globalConfig.apiHost)
    }

    @Test
    fun pointsBalanceIsTheLatestHistoryEntry() = runBlocking {
        FirebaseDataProvider.addPointsHistory("check_in", 10)
        // The pause gives the two entries different dates, so the newer one is -3: 10 − 3 leaves
        // lastPoints at 7.
        Thread.sleep(5) // entries are ordered by their date
        FirebaseDataProvider.addPointsHistory("transcription", -3)
        assertEquals(7, FirebaseDataProvider.getPointsSync()!!.lastPoints)
    }
}
