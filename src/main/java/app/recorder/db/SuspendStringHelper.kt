package app.recorder.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SuspendStringHelper {
    @JvmStatic
    suspend fun readText(socketTcpClientWrapper: String) {
        // The blocking read runs on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            readStringBlock(1, socketTcpClientWrapper)
        }
    }
}
