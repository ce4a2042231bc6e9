/*
 * Checks a transcription request for a record and, if anything remains to do, launches
 * AiToTranscriptionJob on the IO dispatcher. Without network it only shows a toast. Language and
 * summary codes are filtered against the view model's option lists, and summarizing is decided
 * again when no summary code is left.
 */
package app.ui2

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.billing.AppUtils
import app.recorder.viewmodel.AiToTranscriptionJob
import app.recorder.viewmodel.ModelDownloadViewModel
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2

public class SubmitCorrectionLambda(val viewModel: TranscriptionFragment, val record: Record) :
        Lambda<Unit>(4),
        (String?, String?, Boolean, Boolean) -> Unit {
  override public fun invoke(code: String?, summaryCode: String?, correct: Boolean, summarize: Boolean) {
    if (!AppUtils.isNetworkConnected()) {
      AppUtils.showToastResource(R.string.title_no_connection)
      return
    } else {
      val modelDownloadViewModel = viewModel.getViewModel() as ModelDownloadViewModel
      // With no code and both flags false, it returns silently at the end.
      if (!TextUtils.isEmpty(code) || correct || summarize) {
        // Correction is requested only for records not yet marked correctedSpeech.
        val isCorrection = !record.correctedSpeech && correct
        // A code already present in the options is dropped
        var codeNew = code
        val value = modelDownloadViewModel.languageOptions.value
        // Codes are compared with the second value of each option pair, and a null options list
        // keeps the code.
        val existingLanguage = value?.find { it.second == codeNew }
        codeNew = if (existingLanguage != null) null else codeNew
        var summaryCodeNew = summaryCode
        val value1 = modelDownloadViewModel.translationOptions.value
        val existingSummary = value1?.find { it.second == summaryCodeNew }
        summaryCodeNew = if (existingSummary != null) null else summaryCodeNew
        var isSummarizeNew = summarize
        // Without a summary code, summarize only when the status message is empty
        if (summaryCodeNew == null) {
          val statusMessage: CharSequence? = modelDownloadViewModel.statusMessage.value
          // For example, summarize true with a null or empty status stays true, while summarize
          // false or a non-empty status gives false.
          if (statusMessage != null && statusMessage.length != 0 || !summarize) {
            isSummarizeNew = false
          } else {
            isSummarizeNew = true
          }
        }
        Logger2.log(
                "isCorrectionNew:" +
                        isCorrection +
                        ",codeNew:" +
                        codeNew +
                        ",isSummarizeNew:" +
                        isSummarizeNew +
                        ",summaryCodeNew:" +
                        summaryCodeNew)
        // After filtering, nothing may be left: a code that matched an existing option, with both
        // flags false, returns without launching.
        if (!TextUtils.isEmpty(codeNew) || isCorrection || isSummarizeNew) {
          modelDownloadViewModel.viewModelScope.launch(
                  Dispatchers.IO,
                  block = AiToTranscriptionJob(
                          record,
                          isCorrection,
                          codeNew,
                          summaryCodeNew,
                          isSummarizeNew,
                          null,
                  ))
          return
        }
        return
      }
      return
    }
  }
}
