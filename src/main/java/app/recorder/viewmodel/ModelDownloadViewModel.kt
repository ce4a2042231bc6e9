package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.AppUtils
import app.billing.DialogUtils
import app.recorder.download.DownloadModelUtils
import app.logging.Logger2
import app.recorder.util.normalizeName
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ModelDownloadViewModel : TranscriptViewModel() {

    val loading = MutableLiveData<Boolean>()
    private val otherLanguageNames by lazy {
        MainApp.instance.resources.getStringArray(R.array.other)
    }
    private val otherLanguageValues by lazy {
        MainApp.instance.resources.getStringArray(R.array.otherValues)
    }

    val busy = MutableLiveData(true)
    val languageOptions = MutableLiveData<List<Pair<String, String>>>()
    val translationOptions = MutableLiveData<List<Pair<String, String>>>()
    val firstSelection = MutableLiveData<Pair<String, String>>()
    val secondSelection = MutableLiveData<Pair<String, String>>()
    val statusMessage = MutableLiveData<String>()

    /**
     * Turns language codes into (display name, code) pairs. The two arrays are matched by index,
     * so a code at index 3 of otherValues takes its name from index 3 of other. For a repeated
     * code, the first match wins. An unknown code is shown as the code itself.
     */
    private suspend fun ModelDownloadViewModel.localizeOptions(supplier: suspend () -> List<String>): List<Pair<String, String>> {
        val translatedCodes = supplier()

        val translationTexts = translatedCodes.map { translatedCode ->
            val selectedIndex = otherLanguageValues.indexOf(translatedCode)

            val tv = (if (selectedIndex != -1) otherLanguageNames[selectedIndex] else null) ?: translatedCode

            Pair(tv, translatedCode)
        }
        return translationTexts
    }

    /**
     * Placeholder with an empty code, shown until real options load.
     */
    private fun emptyOption() =
        Pair(AppUtils.getFormattedString(R.string.pleaseWait), "")

    /**
     * @return true if show download dialog
     */
    fun promptModelDownloadIfMissing(): Boolean {

        // The file name on disk is the normalized name, while the download below uses the raw
        // modelTranscript value.
        val modelName = AppConfig.globalConfig.modelTranscript.normalizeName()
        val modelsDir = File(MainApp.instance.filesDirOrDefault(), "AiModels")
        try {
            if (!modelsDir.exists()) {
                modelsDir.mkdirs()
            }
        } catch (e: Exception) {
            // If the folder cannot be created, the error is only logged and the check goes on.
            Logger2.logException(e)
        }
        val realModel = File(modelsDir, modelName)
        if (!realModel.exists()) {
            DialogUtils.DialogHelper.createConfirmDialog(
                AppUtils.getFormattedString(R.string.error),
                AppUtils.getFormattedString(R.string.NotModelFype2) + "\n" +
                        MainApp.instance.getString(
                            R.string.photoModelSuffix3,
                            AppUtils.getFormattedString(R.string.download2)
                        ) + " ",
                onConfirmFunction = {
                    val modelUrl = AppConfig.globalConfig.modelTranscript
                    val modelName = AppUtils.getFormattedString(R.string.gpt2)
                    viewModelScope.launch(Dispatchers.IO) {
                        // Starts only after the user confirms. It runs on IO in viewModelScope, so
                        // it ends when the ViewModel is cleared.
                        DownloadModelUtils(modelUrl, modelName)
                    }
                },
                containerHeight = 60
            )
            // Returns as soon as the dialog is shown and does not wait for the download.
            return true
        }
        return false
    }

}
