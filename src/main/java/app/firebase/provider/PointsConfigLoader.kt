/*
 * Reads the first document of the PointsConfig collection and passes it, decoded, to the callback.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.PointsConfig
import com.google.firebase.firestore.ktx.toObject
import kotlinx.coroutines.tasks.await

class PointsConfigLoader(private val callback: (PointsConfig) -> Unit) {

    suspend fun load() {
        val query = FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, PointsConfig::class)
            .limit(1)
        val snapshot = query.get().await()
        // An empty collection yields no document, so the callback is never invoked.
        snapshot.firstOrNull()?.let { doc ->
            val config = doc.toObject<PointsConfig>()
            callback(config)
        }
    }
}
