/*
 * Serves MainActivity both as the result callback of a picker that returns a list of URIs and as
 * the drawer's item listener. On a result it shows a progress dialog, logs the import count, and
 * starts the import in the main view model's coroutine scope. IntCallbackAction receives the
 * progress dialog and PostEventAndDismiss receives the built dialog.
 */
package app.listeners;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import app.listeners2.ProgressDialog2;
import app.billing.Telemetry;
import app.recorder.viewmodel.MainViewModel;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.ui.activity.MainActivity;
import cn.jalvovio.recorder.ui.activity.PostEventAndDismiss;

import com.google.android.material.navigation.NavigationView;

import android.view.MenuItem;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ImportResultListener implements ActivityResultCallback, NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public ImportResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        List uris = (List) obj;
        MainActivity activity = this.activity;
        Intrinsics.checkParameterIsNotNull(activity, "this$0");
        // A null list skips everything, so no dialog appears and no event is logged.
        if (uris != null) {
            ProgressDialog2 progressDialog = new ProgressDialog2(activity);
            progressDialog.setMessage(activity.getString(R.string.message_importing));
            androidx.appcompat.app.AlertDialog dialog = progressDialog.buildDialog();
            MainViewModel viewModel = (MainViewModel) activity.getViewModel();
            viewModel.getClass();
            // The count is sent as a string. An empty list still logs "0" and starts an import.
            Telemetry.logEvent("main_import", new Pair<>("count", String.valueOf(uris.size())));
            // The URI list is handed over as received, together with the two callbacks, to
            // ImportLaunch.launchImportAudio.
            ImportLaunch.launchImportAudio(ViewModelKt.getViewModelScope(viewModel), uris, new IntCallbackAction(progressDialog), new PostEventAndDismiss(dialog));
        }
    }

    /** The drawer's item selection goes to MainActivity.handleMenuItemSelected. */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return this.activity.handleMenuItemSelected(menuItem);
    }
}
