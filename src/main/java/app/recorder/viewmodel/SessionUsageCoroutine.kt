/*
 * Runs ConversionDailyCountCoroutine for the session on the IO dispatcher and publishes the result
 * to timeoutMillis on the main dispatcher.
 */
package app.recorder.viewmodel

import app.firebase.provider.ConversionDailyCountCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SessionViewModel.getUsage(sessionId: Int) {
    // A null count becomes Long.MAX_VALUE.
    val usage = withContext(Dispatchers.IO) { ConversionDailyCountCoroutine(sessionId)() } ?: Long.MAX_VALUE

    withContext(Dispatchers.Main) {
        timeoutMillis.value = usage
    }
}
