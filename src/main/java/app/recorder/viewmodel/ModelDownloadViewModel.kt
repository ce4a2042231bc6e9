package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.AppUtils
import app.billing.DialogUtils
import app.recorder.download.DownloadModelUtils
import app.logging.Logger2
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AiToolsStateEvent
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.Record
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
    val codes = MutableLiveData<List<Pair<String, String>>>()
    val selectedCode = MutableLiveData<Pair<String, String>?>()
    val summaryCodes = MutableLiveData<List<Pair<String, String>>>()
    val selectedSummaryCode = MutableLiveData<Pair<String, String>?>()

    /**
     * Turns language codes into (display name, code) pairs. The two arrays are matched by index,
     * so a code at index 3 of otherValues takes its name from index 3 of other. For a repeated
     * code, the first match wins. An unknown code is shown as the code itself.
     */
    suspend fun localizeOptions(supplier: suspend () -> List<String>): List<Pair<String, String>> {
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

    fun getEmptyOption() = emptyOption()

    /** Codes as (display name, code) pairs, like localizeOptions. */
    suspend fun getAllCodes(supplier: suspend () -> List<String>) = localizeOptions(supplier)

    /** Loads the summary stored for record id under code into statusMessage. */
    fun getSummaryByCode(id: Long, code: String) {
        viewModelScope.launch(Dispatchers.IO) { getSummaryByCode(id, code, this@ModelDownloadViewModel) }
    }

    /** Applies an AI-tools state event to the code lists and to record. */
    fun processAiToolsState(event: AiToolsStateEvent, record: Record) {
        viewModelScope.launch { ProcessAiToolsStateContinuation(event, this@ModelDownloadViewModel, record).invoke(this) }
    }

    companion object {
        /** The untranslated original: automatic detection, empty code. */
        fun defaultCode() = Pair(AppUtils.getFormattedString(R.string.title_automatic_distinction), "")
    }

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
                onConfirm = {
                    val modelUrl = AppConfig.globalConfig.modelTranscript
                    val modelName = AppUtils.getFormattedString(R.string.gpt2)
                    viewModelScope.launch(Dispatchers.IO) {
                        // Starts only after the user confirms. It runs on IO in viewModelScope, so
                        // it ends when the ViewModel is cleared.
                        DownloadModelUtils.downloadWithDialog(modelUrl, modelName, null)
                    }
                }
            )
            // Returns as soon as the dialog is shown and does not wait for the download.
            return true
        }
        return false
    }

    /** Clears the record's transcript (RemoveTranscriptionJob), then runs onDone. */
    fun removeTranscription(record: Record, onDone: () -> Unit) {
        viewModelScope.launch { RemoveTranscriptionJob(record, this@ModelDownloadViewModel, onDone).run() }
    }

    /** Whether live speech recognition runs; the recording screen turns it off while paused. */
    val speechEnabled = MutableLiveData<Boolean>(true)

    // Names TranscriptionFragment observes and calls.

    /** The stored summary in the chosen summary language (getSummaryByCode writes it to statusMessage). */
    val summaryText: MutableLiveData<String> get() = statusMessage
    /** The summary languages offered. */
    val languageCodes: MutableLiveData<List<Pair<String, String>>> get() = summaryCodes
    /** The chosen summary language, once one is set. */
    val recordTitle: androidx.lifecycle.LiveData<Pair<String, String>> =
        androidx.lifecycle.MediatorLiveData<Pair<String, String>>().apply {
            addSource(selectedSummaryCode) { if (it != null) value = it }
        }
    /** The chosen transcript language, once one is set: by the language picker or after a translation. */
    val selectedLanguage: androidx.lifecycle.LiveData<Pair<String, String>> =
        androidx.lifecycle.MediatorLiveData<Pair<String, String>>().apply {
            addSource(selectedCode) { if (it != null) value = it }
            // initTranscription resets the picker to the wait placeholder whenever options load: not a choice.
            addSource(firstSelection) { if (it != null && it != emptyOption()) value = it }
        }
    /** True while recognition runs for the record on screen. */
    val recognizing = MutableLiveData<Boolean>(false)
    /** Model download progress in percent. */
    val progress = MutableLiveData<Int>()
    /** Fires once a model download ends, so recognition can start. */
    val recognitionTrigger = MutableLiveData<Unit>()

    /**
     * Queues the offline transcription of record (SessionDetailBinding: usage limit, one worker a
     * record, OfflineSpeechRecognitionWorker), then onDone on the main thread; the language
     * options are loaded again (initTranscription).
     */
    fun startRecognition(record: Record, onDone: () -> Unit) {
        viewModelScope.launch {
            cn.jalvovio.recorder.viewmodel.SessionDetailBinding(record, onDone).run()
            initTranscription(record, this@ModelDownloadViewModel)
        }
    }

    /** Shows the record's transcript lines in the chosen language: all of them for the empty code (automatic). */
    fun updateRecordTitle(recordId: Long, code: String) {
        if (code.isEmpty()) return loadTranscripts(recordId)
        viewModelScope.launch { cn.jalvovio.recorder.viewmodel.SpeechContentLoader(recordId, code, this@ModelDownloadViewModel)() }
    }

    /** Saves an edited transcript line (the record's text at mills) to the database (updateText). */
    fun changeContent(recordId: Long?, mills: Long, content: String) {
        transcripts.value?.firstOrNull { it.recordId == recordId && it.mills == mills }?.content = content
        val id = recordId ?: return
        viewModelScope.launch(Dispatchers.IO) { app.recorder.db.updateText(id, mills, content) }
    }

    /** Playback state of the player screen; the transcript page's play button follows it. */
    val status: MutableLiveData<Boolean> get() = recognizing

    /** Shows the transcript of record and loads its language options. */
    fun loadRecord(record: Record) {
        record.id?.let { loadTranscripts(it) }
        viewModelScope.launch { initTranscription(record, this@ModelDownloadViewModel) }
    }
}
