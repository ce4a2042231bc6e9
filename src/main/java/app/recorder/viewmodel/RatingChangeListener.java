/*
 * Reacts to a rating change in a rating dialog. A full five-star rating closes the dialog and
 * starts the submission, while any lower rating keeps it open and reveals the feedback text,
 * button and input field. Either way the stored review time is set to Long.MAX_VALUE.
 */
package app.recorder.viewmodel;

import app.billing.AppSettings;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import cn.jalvovio.recorder.R;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.RatingFormBinding;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingFormBinding binding;
    public final AlertDialog dialog;
    public final Activity activity;

    public RatingChangeListener(RatingFormBinding ratingFormBinding, AlertDialog alertDialog, Activity activity) {
        this.binding = ratingFormBinding;
        this.dialog = alertDialog;
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float n, boolean b) {
        RatingFormBinding formBinding = binding;
        Intrinsics.checkNotNullParameter(formBinding, "$binding");
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");

        // Exact float comparison: only 5.0 qualifies, so 4.5 or 4.0 take the feedback branch.
        if (n == 5.0f) {

            dialog.dismiss();
            // Runs in GlobalScope, so the submission is not tied to the dismissed dialog.
            RatingSubmitTask.launch(activity);

        } else {

            formBinding.helperText.setText(R.string.app_rate_share_feedback);
            formBinding.actionButton.setVisibility(View.VISIBLE);
            formBinding.inputLayout.setVisibility(View.VISIBLE);
        }

        // Runs after both branches, so every change writes this value, including one that
        // dismisses.
        AppSettings.INSTANCE.setReviewTime(Long.MAX_VALUE);

    }
}
