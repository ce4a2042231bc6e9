/*
 * Sums the length field of today's tasks documents for this device and type, using a server-side
 * Firestore aggregation instead of downloading the documents.
 */
package app.firebase.provider

import app.billing.AppSettings
import app.logging.Logger2
import com.google.firebase.firestore.AggregateField
import com.google.firebase.firestore.AggregateSource
import kotlinx.coroutines.tasks.await

internal class ConversionDailyCountCoroutine(
    private val type: Int
) {
    suspend operator fun invoke(): Long? {
        return try {
            val startOfDay = FirebaseDataProvider.getStartOfToday()
            Logger2.log("一天开始的时间戳是:${startOfDay.time}")
            val collection = FirebaseDataProvider.firestore.collection("tasks")
            val query = collection
                .whereGreaterThan("userTs", startOfDay.time)
                .whereEqualTo("type", type)
                .whereEqualTo("uid", AppSettings.getDeviceId2())
            val aggregateQuery = query.aggregate(AggregateField.sum("length"))
            val snapshot = aggregateQuery.get(AggregateSource.SERVER).await()
            // A null sum is returned as null; a non-Long value throws here and ends in the catch.
            snapshot.get(AggregateField.sum("length")) as Long?
        } catch (e: Exception) {
            Logger2.error(e)
            // Any failure returns Long.MAX_VALUE, so an error reads as the largest possible total
            // rather than zero or null.
            Long.MAX_VALUE
        }
    }
}
