package app.recorder.viewmodel

import androidx.lifecycle.viewModelScope
import app.billing.ActivityTracker
import app.billing.DialogUtils
import app.listeners2.ProgressDialog2
import writer.RecordWriter.RecordWriterFactory
import cn.jalvovio.recorder.model.AudioEffect
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExportViewModel : NewRecordViewModel() {
    lateinit var effect: AudioEffect

    fun exportRecord(
        audioEffect: AudioEffect,
        record: Record,
        format: String?
    ) {
        // No writer for this record and format means the export silently does nothing.
        val writer = RecordWriterFactory.createFor(record, 10 * 1024, format) ?: return

        // Spaces become underscores, e.g. record "a" with effect "High Pitch" suggests
        // "a_High_Pitch".
        val extension = audioEffect.formatTitle().replace(" ", "_")
        val suggestName = "${record.name}_$extension"

        // A null format falls back to the record's own format.
        DialogUtils.showSaveDialog(suggestName, format ?: record.format) {
            // With no activity on top, the chosen target is dropped and nothing is written.
            val activity = ActivityTracker.topActivity ?: return@showSaveDialog

            val pd = ProgressDialog2(activity)
            pd.setMessage(activity.getString(R.string.msg_in_work))
            val alert = pd.create()

            viewModelScope.launch(Dispatchers.IO) {
                // Starts at -1 so the first report, even 0, gets through; repeated percents are
                // skipped.
                var progress = -1
                writer.writeComplete = callback@{ percent, _ ->
                    if (progress == percent) { return@callback }
                    progress = percent
                    // The dialog appears only once the writer reports progress.
                    if (!alert.isShowing) { alert.show() }
                    pd.setProgress(percent)
                }

                // A null task skips the write, the dismiss and the toast.
                val task = writer.prepare(it, audioEffect)
                if (task != null) {
                    try {
                        task.run()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        alert.dismiss()
                        activity.showToastResource(R.string.record_saved_format)
                    }
                }
            }
        }
    }
}
