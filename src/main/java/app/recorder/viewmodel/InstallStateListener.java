/*
 * Feeds Play Core split-install session updates into the owning view model. Download progress
 * becomes a percentage in pendingCount, and completion sets loadingState to true. A confirmation
 * request goes to startConfirmation only when a launcher is set; other statuses are ignored.
 */
package app.recorder.viewmodel;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import app.logging.Logger2;

public final class InstallStateListener implements SplitInstallStateUpdatedListener {
    public final BaseViewModel owner;

    public InstallStateListener(BaseViewModel baseViewModel) {
        this.owner = baseViewModel;
    }

    @Override
    public final void onStateUpdate(SplitInstallSessionState installState) {
        BaseViewModel viewModel = this.owner;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(installState, "state");
        // The literals 2, 5 and 8 match Play Core's DOWNLOADING, INSTALLED and
        // REQUIRES_USER_CONFIRMATION statuses.
        int status = installState.status();
        if (status == 2) {
            // download progress in percent
            try {
                // The float cast avoids integer division, so 2,500,000 of 10,000,000 bytes gives
                // 25.0, stored as 25; a zero total yields NaN or infinity rather than an
                // exception.
                float progress = (float) installState.bytesDownloaded() / installState.totalBytesToDownload() * 100;
                viewModel.pendingCount.setValue(Integer.valueOf((int) progress));
            }
            catch(Exception e) {
                Logger2.INSTANCE.logError(e);
            }
        }
        else if(status == 5) {
            Logger2.INSTANCE.info("SplitInstallStateUpdatedListener INSTALLED ");
            viewModel.loadingState.setValue(Boolean.TRUE);
        }
        else if(status == 8) {
            // the install waits for the user's confirmation
            ActivityResultLauncher<IntentSenderRequest> launcher = viewModel.launcher;
            if(launcher != null) {
                viewModel.startConfirmation(installState, launcher);
            }
        }
    }
}
