/*
 * Runs one background job that sends a record's stored transcription to a Gemini model in a single
 * chat and applies up to three requested steps in a fixed order: correction, translation, then
 * summary. The texts are loaded from the database, turned into JSON and placed as the chat's first
 * user turn. Each step then sends a follow-up prompt through sendMessageStream, parses the JSON
 * reply and writes the result back to the database. It also posts an AiToolsStateEvent and
 * advances the notification progress. Because every step shares one Chat, later prompts are
 * answered with the earlier replies in context.
 */
package cn.jalvovio.recorder.worker

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.StringRes
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.await
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.RecorderBridge
import cn.jalvovio.recorder.model.AiToolsStateEvent
import cn.jalvovio.recorder.model.RecordSummary
import cn.jalvovio.recorder.model.RecordText
import com.google.ai.client.generativeai.Chat
import com.google.ai.client.generativeai.GenerativeModel
import com.google.ai.client.generativeai.type.BlockThreshold
import com.google.ai.client.generativeai.type.GoogleGenerativeAIException
import com.google.ai.client.generativeai.type.HarmCategory
import com.google.ai.client.generativeai.type.SafetySetting
import com.google.ai.client.generativeai.type.content
import com.google.ai.client.generativeai.type.generationConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject
import app.recorder.db.getRecordById
import app.recorder.db.RecordSummaryInsertSuspend
import app.recorder.db.RecordTextDaoHelper
import app.recorder.db.SummaryByCodeCoroutine
import app.recorder.db.updateRecordsAction
import app.recorder.db.updateSummaries
import cn.jalvovio.recorder.utils.JsonUtils
import app.logging.Logger2
import app.notification.AiToolsNotification
import app.billing.AppUtils
import app.billing.Telemetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import java.util.regex.Matcher

/**
 * AI 后台任务
 * 1. 转录语法矫正
 * 2. 目标语言生成
 * 3. 生成摘要
 */
class AiToolsWorker(
    appContext: Context,
    params: WorkerParameters
) :
    CoroutineWorker(appContext, params) {
    /**
     * Drives the progress notification and the foreground info, using recordId.toInt() as its
     * identity; doWork's finally block always cancels it.
     */
    private val stateHelper by lazy {
        AiToolsNotification(applicationContext, recordId.toInt())
    }
    /**
     * Built on first use and reused for the chat and for both token counts. JSON is requested as
     * the response type because every step parses the reply with JsonUtils or JSONObject. Blocking
     * is set to NONE for all four listed harm categories.
     */
    private val modelProvider by lazy {

        val apiKey = RecorderBridge().getrKtFzAoH()
        val config = generationConfig {
            responseMimeType = "application/json"
        }
        val safetySettings = listOf(
            SafetySetting(HarmCategory.DANGEROUS_CONTENT, BlockThreshold.NONE),
            SafetySetting(HarmCategory.SEXUALLY_EXPLICIT, BlockThreshold.NONE),
            SafetySetting(HarmCategory.HATE_SPEECH, BlockThreshold.NONE),
            SafetySetting(HarmCategory.HARASSMENT, BlockThreshold.NONE),
        )
        GenerativeModel(
            "gemini-2.0-flash",
            apiKey = apiKey,
            generationConfig = config,
            safetySettings = safetySettings
        )
    }

    companion object {
        /**
         * Matches work tagged "AI_TOOLS_<recordId>", for example "AI_TOOLS_42" for record 42.
         * Returns true only if such work is ENQUEUED or RUNNING, so finished, failed, cancelled or
         * blocked work counts as absent.
         */
        suspend fun checkWorkerExist(recordId: Long): Boolean {
            val info = WorkManager.getInstance(MainApp.instance)
                .getWorkInfosByTag("AI_TOOLS_$recordId")
                .await()
            return info.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
        }
    }

    /**
     * Defaults to 0 when the key is missing, and doWork treats 0 as an immediate failure.
     */
    private val recordId: Long
        get() = inputData.getLong("recordId", 0)

    /**
     * Read from the raw map with a safe cast, so a missing value or one stored with another type
     * becomes false.
     */
    private val isCorrection: Boolean
        get() = inputData.keyValueMap["isCorrection"] as? Boolean ?: false

    private val isSummarize: Boolean
        get() = inputData.keyValueMap["isSummarize"] as? Boolean ?: false

    /**
     * When null, the translation step is skipped.
     */
    private val code: String?
        get() = inputData.getString("code")

    /**
     * When null, the summary is generated only in the original language and no summaryTranslation
     * is requested.
     */
    private val summaryCode: String?
        get() = inputData.getString("summaryCode")

    /**
     * Runs on the IO dispatcher. Any exception in any step ends the whole job with failure, but
     * database writes from steps that already finished stay in place.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            if (recordId == 0L) {
                return@withContext Result.failure()
            }
            // The notification maximum is one per set option; for example, isCorrection plus a
            // code gives max 2.
            var count = 0
            if (isCorrection) {
                count += 1
            }
            if (code != null) {
                count += 1
            }
            if (isSummarize) {
                count += 1
            }
            if (summaryCode != null) {
                count += 1
            }
            stateHelper.max = count
            var progress = 0
            // Each step calls this twice: first without progressAdd, to show the step name, and
            // then with true once the step's data is stored, which bumps progress by one.
            fun showProgress(@StringRes resId: Int, progressAdd: Boolean = false) {
                if (progressAdd) {
                    progress += 1
                    stateHelper.progress = progress
                }
                stateHelper.text = MainApp.instance
                    .getString(R.string.ai_tools_state_toast, AppUtils.getFormattedString(resId))
                stateHelper.show()
            }

            // An empty list throws here. The catch block treats this as a non-Gemini error, so the
            // user sees the generic request_error toast.
            val recordTexts = RecordTextDaoHelper.getRecordTextListAsPossible(recordId)
            if (recordTexts.isEmpty()) {
                throw IllegalStateException(AppUtils.getFormattedString(R.string.msg_record_text_empty))
            }
            val recordTextsString = JsonUtils.toJson(recordTexts)
            Logger2.info(recordTextsString)
            // The prompt explains the `content` and `mills` fields, so the model's replies can be
            // parsed back into RecordText lists.
            val prompt = """
                    I have JSON data representing transcribed text with timestamps, in the following format:
                    $recordTextsString
                    Where:
                    - `content`: The transcribed text.
                    - `mills`: The timestamp in milliseconds corresponding to the start of the transcribed text.
                    """.trimIndent()
            // Prompts sent so far, starting with the data prompt
            val history = mutableListOf(prompt)
            // Responses received so far
            val errorLog = mutableListOf<String>()
            // The data prompt is only seeded as history and not sent by itself; the first request
            // that goes out carries a step prompt.
            val chat = modelProvider.startChat(
                history = listOf(
                    content(role = "user") { text(prompt) }
                )
            )
            // 语法校正
            if (isCorrection) {
                showProgress(R.string.ai_tools_task_correction)
                Logger2.info("开始语法校正")
                val prompt1 = """
                I need you to:

                1. **Semantically correct the `content` text while preserving the original language.**  Focus on grammar, fluency, and clarity.
                2. **Merge consecutive `content` entries into a single sentence where it makes sense semantically.** 
                    - Only merge if the combined sentence is fluent and natural.
                    - **Do not merge if the time difference between the `mills` values of consecutive entries exceeds 30 seconds (30000 milliseconds).** This is to avoid creating overly long sentences.
                    - **If merging results in repetitive phrases or sentence structures, rephrase or restructure the merged sentence to avoid redundancy while maintaining the original meaning.**
                3. **Output the processed data in the same JSON format**, with the merged and corrected `content` and the corresponding `mills` value (use the `mills` value of the first entry in the merged group).
                **Important Considerations:**

                - Prioritize semantic accuracy and fluency.
                - Avoid creating overly long or complex sentences.
                - Maintain the original language of the text.
                - **Avoid repetition and be original **
                - Ensure the output JSON format is consistent with the input.
                """.trimIndent()
                // A reply that is not a valid RecordText list throws here, before anything in the
                // database is touched.
                val result = sendMessageStream(chat, prompt1, history, errorLog)
                val recordTextsProcessed = JsonUtils.fromJson<List<RecordText>>(result)
                // Ids coming from the model output are dropped before the rows are inserted.
                recordTextsProcessed.forEach {
                    it.id = null
                }
                // The record's texts are all cleared first and then replaced by the corrected
                // list.
                RecordTextDaoHelper.clearRecordTexts(recordId)
                RecordTextDaoHelper.insert(*recordTextsProcessed.toTypedArray())
                val record = withContext(Dispatchers.IO) {
                    getRecordById(recordId.toString())
                }
                // A record that cannot be found is skipped without error; otherwise it is marked
                // correctedSpeech and saved.
                if (record != null) {
                    record.correctedSpeech = true
                    withContext(Dispatchers.IO) {
                        updateRecordsAction(record)
                    }
                }
                LiveEventBus.get(AiToolsStateEvent::class.java)
                    .post(
                        AiToolsStateEvent(
                            recordId,
                            isCorrection
                        )
                    )
                showProgress(R.string.ai_tools_task_correction, true)
            }
            // 生成目标语言
            if (code != null) {
                showProgress(R.string.ai_tools_task_translate)
                // Sent in the same chat, so when correction ran first, the corrected output from
                // the previous reply is in the model's context.
                val prompt2 = """
                I now need you to:

                1. **Translate each "content" field to the language represented by the code `${code}`.** 
                2. **Overwrite the original "content" field with the translated text.**
                3. **Keep all other fields in the JSON data unchanged.**
                **Important Considerations:**

                - Maintain the accuracy and fluency of the translation.
                - Ensure the output JSON format remains consistent.
                - **Avoid repetition and be original in the summary.** 
                - Handle any potential translation errors gracefully.
                """.trimIndent()
                Logger2.info("开始翻译")
                val result = sendMessageStream(chat, prompt2, history, errorLog)
                val recordTexts1 = JsonUtils.fromJson<List<RecordText>>(result)
                // Only rows already stored under this code are removed, so the original
                // transcription and other languages remain.
                RecordTextDaoHelper.removeTextByCode(recordId, code!!)
                // Tagging every row with code is what makes removeTextByCode find and replace them
                // on a later run.
                recordTexts1.forEach {
                    it.code = code
                    it.id = null
                }
                RecordTextDaoHelper.insert(*recordTexts1.toTypedArray())
                LiveEventBus.get(AiToolsStateEvent::class.java)
                    .post(
                        AiToolsStateEvent(
                            recordId,
                            code = code
                        )
                    )
                showProgress(R.string.ai_tools_task_translate, true)
            }
            // 生成摘要
            if (isSummarize) {
                showProgress(R.string.ai_tools_task_generate_summary)
                // Items 3 and 4 and the last two considerations are added only when summaryCode is
                // set. The explicit "\n" appends are needed because trimIndent drops the trailing
                // line break of each block.
                val prompt4 = buildString {
                    append(
                        """
                        I now need you to:
    
                        1. **Generate a concise summary of the entire transcribed text.** 
                            - Use the original language of the text (before translation).
                            - Focus on the main points and key information.
                            - Keep the summary briefand to the point.
                        2. **Create a new JSON object with a "summary" field containing the generated summary.**
                        """.trimIndent()
                    )
                    append("\n")
                    if (summaryCode != null) {
                        append(
                            """
                            3. **Translate the summary into the language represented by the code `$summaryCode`.**
                            4. **Add a "summaryTranslation" field to the JSON object, containing the translated summary.**
                            """.trimIndent()
                        )
                        append("\n")
                    }
                    append(
                        """
                        **Important Considerations:**
                        
                        - Ensure the summary accurately reflects the main points of the transcribed text.
                        - **Avoid repetition and be original in the summary.** 
                        """.trimIndent()
                    )
                    append("\n")
                    if (summaryCode != null) {
                        append(
                            """
                            - Maintain the fluency and clarity of both the original and translated summaries.
                            - Handle any potential translation errors gracefully.
                            """.trimIndent()
                        )
                    }
                }
                Logger2.info("开始生成摘要")
                val result = sendMessageStream(chat, prompt4, history, errorLog)
                // getString throws when "summary" or the requested "summaryTranslation" is
                // missing. The job then fails, although any corrected or translated texts are
                // already saved.
                val summary = JSONObject(result)
                val summaryText = summary.getString("summary")
                // The untranslated summary is stored under a null code, and its translation is
                // stored under summaryCode.
                addSummary(summaryText, null)
                if (summaryCode != null) {
                    val summaryTranslation = summary.getString("summaryTranslation")
                    addSummary(summaryTranslation, summaryCode)
                }
                // Listeners receive an empty summaryCode when no translation of the summary was
                // requested.
                LiveEventBus.get(AiToolsStateEvent::class.java)
                    .post(
                        AiToolsStateEvent(
                            recordId,
                            summaryCode = summaryCode ?: ""
                        )
                    )
                showProgress(R.string.ai_tools_task_generate_summary, true)
            }

            // Token usage is only reported; failures here do not fail the work
            try {
                // Both counts are extra requests to the model API. The input count covers the data
                // prompt plus every step prompt, and the output count covers every reply collected
                // in errorLog.
                val inputTokenCount = modelProvider.countTokens(history.joinToString("\n")).totalTokens.toString()
                val outputTokenCount = modelProvider.countTokens(errorLog.joinToString("\n")).totalTokens.toString()
                Logger2.info("inputTokenCount:$inputTokenCount,outputTokenCount:$outputTokenCount")
                Telemetry.logEvent(
                    "ai_tools_input_count",
                    "input" to inputTokenCount,
                    "output" to outputTokenCount
                )
            } catch (e: Exception) {
                Logger2.error(e)
            }

            Result.success()
        } catch (e: Exception) {
            Telemetry.recordException(e)
            if (e is GoogleGenerativeAIException) {
                // Known API messages map to localized toasts. Any other extracted message is shown
                // as raw text, and if no message can be extracted, no toast is shown.
                val known = extractErrorMessage(e.message)
                if (known?.contains("User location is not supported") == true) {
                    AppUtils.showToastResource(R.string.region_not_supported)
                } else if (known?.contains("Reason: RECITATION") == true) {
                    AppUtils.showToastResource(R.string.content_blocked)
                } else {
                    known?.let { AppUtils.postToast(it) }
                }
            } else {
                AppUtils.showToastResource(R.string.request_error)
            }
            Logger2.error(e)
            Result.failure()
        } finally {
            // Runs on success and on failure alike, so the progress notification never outlives
            // the job.
            stateHelper.cancel()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // On API 29 and later, the foreground service type is passed as DATA_SYNC; older versions
        // use the constructor without a type.
        return if (Build.VERSION.SDK_INT >= 29) {
            ForegroundInfo(
                stateHelper.notificationId,
                stateHelper.build2(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(stateHelper.notificationId, stateHelper.build2())
        }
    }

    /**
     * The prompt is recorded before sending, and the reply is assembled from the streamed chunks
     * in arrival order. The full reply is added to errorLog only after the stream completes, so a
     * stream that throws leaves its prompt in history with no matching reply.
     */
    private suspend fun sendMessageStream(
        chat: Chat,
        prompt1: String,
        history: MutableList<String>,
        errorLog: MutableList<String>
    ): String {
        history.add(prompt1)
        val result = StringBuilder()
        chat.sendMessageStream(prompt1).collect {
            val text = it.text
            Logger2.info(text)
            result.append(text)
        }
        val response = result.toString()
        errorLog.add(response)
        return response
    }

    /**
     * Works as an upsert keyed by recordId and code. An existing summary for that pair is
     * overwritten; otherwise a new RecordSummary is inserted.
     */
    private suspend fun addSummary(summary: String, code: String?) {
        val summary1 = withContext(Dispatchers.IO) {
            SummaryByCodeCoroutine(recordId, code)
        }
        if (summary1 != null) {
            summary1.content = summary
            summary1.code = code
            withContext(Dispatchers.IO) {
                updateSummaries(arrayOf(summary1))
            }
        } else {
            val summary2 = RecordSummary(recordId, summary, code = code)
            withContext(Dispatchers.IO) {
                RecordSummaryInsertSuspend(summary2)
            }
        }
    }

    /**
     * Returns the first "message" string value. For example, text containing "message": "User
     * location is not supported" yields User location is not supported. Null text, or text with no
     * match, yields null.
     */
    private fun extractErrorMessage(text: String?): String? {
        val regex = "\"message\":\\s*\"([^\"]+)\"".toPattern()
        val matcher: Matcher = regex.matcher(text ?: "")
        return if (matcher.find()) {
            matcher.group(1)
        } else null
    }
}
