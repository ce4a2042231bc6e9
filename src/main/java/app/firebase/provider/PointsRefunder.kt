/*
 * Reverses a recorded points charge with a negated history entry, then runs onComplete on the main
 * context.
 */
package app.firebase.provider

class PointsRefunder(private val historyId: Int, private val userId: String, private val onComplete: (() -> Unit)?) {

    suspend fun refund() {
        // With no history entry, nothing is added and onComplete never runs.
        val history = FirebaseDataProvider.getPointsSync(historyId) ?: return
        // Negating the recorded amount reverses the original charge
        FirebaseDataProvider.addPointsHistory(
            taskId = userId,
            points = history.points * -1
        )

        FirebaseDataProvider.withMainContext {
            onComplete?.invoke()
        }
    }
}
