package app.firebase.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 记录用户积分消耗，然后通过回调通知调用者
 *
 */
@Suppress("FunctionName")
fun ConsumePointsCoroutine(
    userId: String,
    points: Int,
    onDone: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    FirebaseDataProvider.addPointsHistory(userId,
        if (points > 0) points * -1 else points
    )
    withContext(Dispatchers.Main, ConsumePointsDone(onDone))
}
