/*
 * Fetches points history ten records at a time, sorted by date; callers pass each returned
 * snapshot back as lastDoc to get the next page.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.PointsHistory

import com.google.firebase.firestore.QuerySnapshot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

suspend fun getPointsHistory(
    lastDoc: QuerySnapshot?,
    callback: (List<PointsHistory>, QuerySnapshot) -> Unit
) {
    var query = FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, PointsHistory::class).orderBy("date")
    
    // lastDoc must hold at least one document, since its last element is read by index.
    if (lastDoc != null) {
        // Continue the query after the last document of the previous page
        query = query.startAfter(lastDoc.documents[lastDoc.size() - 1])
    }
    
    val result = query.limit(10L).get().await()
    
    if (result != null) {
        val list = result.toObjects(PointsHistory::class.java)
        withContext(Dispatchers.Main) {
            callback.invoke(list, result)
        }
    }
}
