/*
 * Exports a record through an audio effect into a file the user names. exportRecord first gets a
 * writer, then suggests a name from the record name and the effect title. It prompts for the
 * target file, shows a progress dialog on the top activity and runs SaveEffectCoroutine on the IO
 * dispatcher.
 */
package app.recorder.viewmodel

import androidx.lifecycle.viewModelScope
import app.billing.ActivityTracker
import app.billing.AppUtils
import app.billing.DialogUtils
import app.listeners2.ProgressDialog2
import writer.RecordWriter.RecordWriterFactory
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AudioEffect
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportViewModel : NewRecordViewModel() {
    lateinit var effect: AudioEffect

    fun exportRecord(
        audioEffect: AudioEffect,
        record: Record,
        format: String?
    ) {
        // When the factory has no writer for this record and format, the export does nothing and
        // no prompt appears.
        val writer = RecordWriterFactory.createFor(record, 10 * 1024, format) ?: return

        // For example, an effect title "Hall Reverb" on a record named "memo" gives the suggestion
        // "memo_Hall_Reverb".
        val extension = audioEffect.formatTitle().replace(" ", "_")
        val suggestName = "${record.name}_$extension"

        // A null format falls back to the record's own format for the prompt.
        DialogUtils.promptFileName(suggestName, format ?: record.format) { target ->
            val activity = ActivityTracker.getTopActivity() ?: return@promptFileName

            val pd = ProgressDialog2(activity)
            pd.setMessage(activity.getString(R.string.msg_in_work))
            val alert = pd.create()
            alert.show()

            // SaveEffectCoroutine renders through the effect with progress, stores the new
            // record and dismisses the dialog.
            viewModelScope.launch(Dispatchers.IO) {
                SaveEffectCoroutine(record, audioEffect, target, writer, this@ExportViewModel, activity, pd, alert).run()
                // Success is judged only by the target file existing after the run, and the toast
                // needs the main thread.
                if (target.exists()) withContext(Dispatchers.Main) { AppUtils.showToastResource(R.string.record_saved_format) }
            }
        }
    }
}
