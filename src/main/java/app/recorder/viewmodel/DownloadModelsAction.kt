/*
 * Makes sure three model files exist in the app's AiModels folder, downloading each missing one on
 * the IO dispatcher in a fixed order: the modelHB file, then the modelRP file, then the tone's pth
 * file. Download progress goes to the view model's status, and a label for the current step goes
 * to transcription. loading is set to false while the work runs and back to true on every exit.
 * Cancellation is rethrown, and any other failure is logged and shown as a toast.
 */
package app.recorder.viewmodel

import app.billing.AppUtils
import app.recorder.download.DownloadModelContinuation
import app.logging.Logger2
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.ToneChild
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadModelsAction(
    private val viewModel: CreateVCTaskViewModel,
    private val tone: ToneChild
)  {

    suspend operator fun invoke() {
        val child = tone
        val vm = viewModel

        try {
            // Paired with the finally block, which sets loading back to true whether the work
            // finishes, fails or is cancelled.
            vm.loading.postValue(false)
            val modelsDir = File(MainApp.instance.filesDirOrDefault(), "AiModels")
            // A failure to create the folder is only logged, so the checks below still run.
            try {
                if (!modelsDir.exists()) {
                    modelsDir.mkdirs()
                }
            } catch (e: Exception) {
                Logger2.logException(e)
            }

            val modelName = AppConfig.globalConfig.modelRP
            val realModel = File(modelsDir, modelName)

            val modelName2 = AppConfig.globalConfig.modelHB
            val diarizationModel = File(modelsDir, modelName2)

            // One callback serves all three downloads, so status always shows whichever download
            // is running.
            val onProgress: suspend (Int) -> Unit = { progress: Int ->
                vm.status.postValue(progress)
            }

            // Only existence is checked, so any file already present under this name is kept as it
            // is; the labels "1" and "2" mark the first two steps.
            if (!diarizationModel.exists()) {
                vm.transcription.postValue(AppUtils.getFormattedString(R.string.downloading) + " 1")
                withContext(Dispatchers.IO) {
                    DownloadModelContinuation(modelName2, onProgress)()
                }
            }

            if (!realModel.exists()) {
                vm.transcription.postValue(AppUtils.getFormattedString(R.string.downloading)+ " 2")
                withContext(Dispatchers.IO) {
                    DownloadModelContinuation(modelName, onProgress)()
                }
            }
            // The tone's pth value is both the file name inside AiModels and the name passed to
            // the download.
            val file = File(modelsDir, child.pth)
            if (!file.exists()) {
                vm.transcription.postValue(child.toneName)
                withContext(Dispatchers.IO) {
                    DownloadModelContinuation(child.pth, onProgress)()
                }
            }
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an error;
            // finally still runs.
            if (e is CancellationException) throw e
            Logger2.logException(e)

            // A toast appears only when the exception has a message.
            e.message?.let { AppUtils.postToast(it) }
        } finally {
            vm.loading.postValue(true)
        }
    }
}
