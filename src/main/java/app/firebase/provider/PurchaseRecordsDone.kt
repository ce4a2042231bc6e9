/*
 * Builds a block that passes the fetched purchase list unchanged to onResult.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.UserDeal
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName")
fun PurchaseRecordsDone(
    list: List<UserDeal>,
    onResult: (List<UserDeal>) -> Unit
): suspend CoroutineScope.() -> Unit = {
    onResult(list)
}
