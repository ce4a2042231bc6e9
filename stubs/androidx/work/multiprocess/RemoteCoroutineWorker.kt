// Stand-in for androidx.work:work-multiprocess RemoteCoroutineWorker. That artifact is served only at 2.11+, which
// needs a newer AndroidX set than this build uses (work 2.9.1). This plain stand-in does not bind to a remote
// process: it runs doRemoteWork() in-process, as a CoroutineWorker does (a coroutine on Dispatchers.Default,
// cancelled when the work is stopped). The RemoteListenableWorker.ARGUMENT_* input keys are simply ignored.
package androidx.work.multiprocess

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class RemoteCoroutineWorker(context: Context, parameters: WorkerParameters) :
    ListenableWorker(context, parameters) {

    private val job = Job()

    /** The work itself; runs in a coroutine and gives the worker's Result. */
    abstract suspend fun doRemoteWork(): Result

    final override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.Default + job).launch {
                try {
                    completer.set(doRemoteWork())
                } catch (e: CancellationException) {
                    completer.setCancelled()
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }
            "RemoteCoroutineWorker.startWork"
        }

    final override fun onStopped() {
        super.onStopped()
        job.cancel()
    }
}
