package app.firebase.provider

import kotlinx.coroutines.CoroutineScope

/**
 * 在主线程回调consume points finished
 *
 */
@Suppress("FunctionName")
fun ConsumePointsDone(onDone: () -> Unit): suspend CoroutineScope.() -> Unit = {
    onDone()
}
