/*
 * Serves the transcription toolbar and the export file picker result. Remove asks for confirmation
 * through a dialog that runs RemoveTranscriptionAction, and export launches the fragment's
 * pickFileLauncher. AI tools passes the record's id and a ShowFormDialogAction to whenAiToolsIdle.
 * When the picker returns a Uri, onActivityResult exports the transcript there under a name built
 * from the record's name and the current time, with a success toast as callback.
 */
package app.ui2;

import android.net.Uri;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelKt;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.Record;

import app.billing.AppUtils;
import app.billing.DialogUtils;
// Left out: checkAiToolsWorkerExist is a suspend extension (CheckAiToolsWorkerExist.kt); TranscriptionFragment.whenAiToolsIdle runs it.
/*
import app.recorder.viewmodel.checkAiToolsWorkerExist;
*/
import app.recorder.viewmodel.ModelDownloadViewModel;
import app.recorder.viewmodel.TranscriptWriteCoroutine;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarMenuListener implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {
    public final TranscriptionFragment owner;

    public ToolbarMenuListener(TranscriptionFragment transcriptionFragment) {
        this.owner = transcriptionFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        TranscriptionFragment fragment = this.owner;
        // A null Uri or a missing record skips the export.
        if (uri != null) {
            Record record = fragment.record;
            if (record != null) {
                // A record named memo gives, for example, memo_1700000000000.txt, so repeated
                // exports get different names.
                String name = record.getName() + "_" + System.currentTimeMillis() + ".txt";
                ModelDownloadViewModel viewModel = (ModelDownloadViewModel) fragment.getViewModel();
                Function0<Unit> callback = () -> { AppUtils.showToastResource(R.string.export_success); return Unit.INSTANCE; };
                fragment.exportTranscript(uri, name,
                        callback);
            }
        }
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TranscriptionFragment fragment = this.owner;
        int itemId = menuItem.getItemId();
        // Stays true for the three transcript items and becomes false for any other id, so unknown
        // items are reported as not consumed.
        boolean handled = true;
        if (itemId != R.id.menu_transcript_remove) {
            if (itemId != R.id.menu_transcript_export) {
                if (itemId != R.id.menu_transcript_ai_tools) {
                    handled = false;
                } else {
                    Record record = fragment.record;
                    if (record != null) {
                        Long id = record.getId();
                        // Without a record or a saved id the AI tools item does nothing, though
                        // the click is still reported as handled.
                        if (id != null) {
                            long longValue = id;
                            ModelDownloadViewModel viewModel = (ModelDownloadViewModel) fragment.getViewModel();
                            Function0<Unit> callback = new ShowFormDialogAction(fragment, record);
                            fragment.whenAiToolsIdle(longValue,
                                    callback);
                        }
                    }
                }
            } else {
                try {
                    ActivityResultLauncher<Uri> launcher = fragment.pickFileLauncher;
                    if (launcher != null) {
                        // The launcher is started with no input. Any exception from the launch
                        // shows the export_error_no_intent toast instead of reaching the toolbar.
                        launcher.launch(null);
                    }
                } catch (Exception e) {
                    AppUtils.showToast(R.string.export_error_no_intent);
                }
            }
        } else {
            String title = fragment.getString(R.string.title_remove_transcription_text);
            String message = fragment.getString(R.string.title_desc_remove_transcription_text);
            // The removal runs only through RemoveTranscriptionAction when the dialog is
            // confirmed, not directly from this click.
            DialogUtils.createConfirmDialog(title, message, null, null, new RemoveTranscriptionAction(fragment), null, true, null, false);
        }
        return handled;
    }
}
