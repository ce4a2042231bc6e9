package app.recorder.viewmodel

import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The job as a coroutine block, in the form SubmitCorrectionLambda passes to launch (the trailing
 * continuation argument is the compiler's, always null): runs AiToTranscriptionJob(...).run().
 * A null code or summary code counts as empty.
 */
fun AiToTranscriptionJob(
    record: Record, isCorrection: Boolean, code: String?, summaryCode: String?, isSummarize: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    AiToTranscriptionJob(record, isCorrection, code ?: "", summaryCode ?: "", isSummarize).run()
}
