// Stand-in for androidx.work:work-multiprocess RemoteWorkerService (served only at 2.11+, which needs a newer
// AndroidX set than this build uses). Remote workers run in-process here (see RemoteCoroutineWorker), so this
// service only has to exist and be bindable: it hands out a plain Binder and does no work of its own.
package androidx.work.multiprocess

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

open class RemoteWorkerService : Service() {
    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
