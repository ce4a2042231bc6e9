package app.recorder.viewmodel

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.MainApp
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import app.logging.Logger2

abstract class BaseViewModel : ViewModel() {

    lateinit var launcher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * The manager is created on first use, from the application instance rather than an activity.
     */
    private val client by lazy {
        SplitInstallManagerFactory.create(MainApp.instance)
    }
    @JvmField
    val pendingCount = MutableLiveData<Int>()
    abstract fun getTaskTag(): String

    @JvmField
    val loadingState = MutableLiveData<Boolean>()

    /** Shows Play's confirmation for an install that waits for the user (InstallStateListener). */
    fun startConfirmation(state: SplitInstallSessionState, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        client.startConfirmationDialogForResult(state, launcher)
    }

    private val installListener = InstallStateListener(this)

    // Re-registers the install state listener, then requests installation of the module named by getTaskTag()
    fun loadTasks(onSuccess: () -> Unit, onFailure: (e: Exception) -> Unit) {
        // Unregistering first keeps repeated loadTasks calls from attaching the same listener
        // twice.
        client.unregisterListener(installListener)
        client.registerListener(installListener)

        val request = SplitInstallRequest
            .newBuilder()
            .addModule(getTaskTag())
            .build()

        // Success means the install request was accepted and a session id returned. The module may
        // still be downloading, and InstallStateListener follows that progress.
        client.startInstall(request).addOnSuccessListener { i ->
            Logger2.log("addOnSuccessListener success ")
            onSuccess()
        }.addOnFailureListener {
            onFailure(it)
        }
    }

    /** The feature modules Play reports installed, as modelInfo.libraries. */
    class ModelInfo(val libraries: Set<String>)

    val modelInfo: ModelInfo get() = ModelInfo(client.installedModules)

    /** Installs this view model's module ([loadTasks]) under the callers' name for it. */
    fun downloadModel(onSuccess: () -> Unit, onFailure: (e: Exception) -> Unit) = loadTasks(onSuccess, onFailure)

    /** Stops following the install's progress (the screen is going away). */
    fun unregisterInstallListener() = client.unregisterListener(installListener)
}
