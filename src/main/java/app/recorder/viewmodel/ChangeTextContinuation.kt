/*
 * Suspend block that saves new text for a record via updateText, run on the IO dispatcher so the
 * database write stays off the caller's thread.
 */
package app.recorder.viewmodel

import app.recorder.db.updateText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeTextContinuation(
    private val id: Long?,
    private val timestamp: Long,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { updateText(id, timestamp, text) }
    }
}
