package app.firebase.provider

import cn.jalvovio.recorder.model.PointsHistory

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import java.util.ArrayList

suspend fun getPointsHistory(
    lastDoc: QuerySnapshot?,
    callback: (List<PointsHistory>, QuerySnapshot) -> Unit
) {
    // Pages are ordered by "date"; with no lastDoc this is the first page.
    var query = FirebaseDataProvider.collectionOf(FirebaseDataProvider.getFirestore(), PointsHistory::class).ჼ("date")
    
    if (lastDoc != null) {
        // Continue the query after the last document of the previous page
        val poll = lastDoc.ჼ().get(lastDoc.䉣.ᵚ.ᒹ.size() - 1)
        u1201.u37fc_2.ᅺ(poll, "Provided snapshot must not be null.")
        val snapshotData = poll.ㆩ ?: throw IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().")
        val arrayList = ArrayList<u998.u1993_2>()
        // One cursor value per orderBy clause, in the same order as the clauses; the document-key
        // ordering takes the snapshot's key instead of a field value.
        for (orderBy in query.䈘.ჼ()) {
            val operator = orderBy.ᵚ
            if (operator == u3469.u13fc_2.䉣) {
                val firestore = query.ᵚ
                arrayList.add(u3469.u3a43_2.䋭(firestore.ᵚ, snapshotData.getKey()))
            } else {
                val fieldPath = orderBy.ᵚ
                val data = snapshotData.㟼(fieldPath)
                if (u3469.u14b9_2.ㆩ(data)) {
                    throw IllegalArgumentException("Invalid query. You are trying to start or end a query using a document for which the field '" + fieldPath + "' is an uncommitted server timestamp. (Since the value of this field is unknown, you cannot start/end a query with it.)")
                }
                if (data == null) {
                    throw IllegalArgumentException("Invalid query. You are trying to start or end a query using a document for which the field '" + fieldPath + "' (used as the orderBy) does not exist.")
                }
                arrayList.add(data)
            }
        }
        
        val bundle = u40b0.u182a_2(arrayList, false)
        val querySpec = query.䈘
        // Rebuilds the query spec with every part kept except the cursor bound.
        val querySpec2 = u40b0.u1993_2(querySpec.䌥, querySpec.㨥, querySpec.ᠪ, querySpec.䈘, querySpec.䏖, querySpec.ᦜ, bundle, querySpec.㟼)
        query = Query(querySpec2, query.ᵚ)
    }
    
    // Each page holds at most 10 documents.
    val result = query.ᵚ(10L).䈘().await()
    
    // With a null result the callback is never invoked.
    if (result != null) {
        val list = result.䌥(PointsHistory::class.java)
        withContext(Dispatchers.Main) {
            // The raw result is passed back so the caller can hand it in as lastDoc to fetch the
            // next page.
            callback.invoke(list, result)
        }
    }
}
