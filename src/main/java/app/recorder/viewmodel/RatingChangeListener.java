package app.recorder.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import app.billing.AppSettings;
import app.billing.IncludedBinding;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.play.core.review.ReviewManagerFactory;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import app.options.ServerOptions;
import kotlin.reflect.KProperty;
import app.ui.binding.RatingFormBinding;
import cn.jalvovio.recorder.MainApp;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingFormBinding binding;
    public final androidx.appcompat.app.u10fc_2 dialog;
    public final Activity activity;

    public RatingChangeListener(RatingFormBinding ratingFormBinding, androidx.appcompat.app.u10fc_2 alertDialog, Activity activity) {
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

        // Exact float comparison: only a full 5.0 closes the dialog and submits. Any lower rating
        // reveals the text input and action button instead.
        if (n == 5.0f) {

            dialog.dismiss();
            MainApp companion = MainApp.instance;
            Context instance = MainApp.InstanceHolder.getInstance();
            Context appContext = instance.getApplicationContext();

            // Falls back to the instance itself when no application context is returned.
            Context finalContext = (appContext != null) ? appContext : instance;
            ServerOptions serverOptions = new ServerOptions(new ReviewManagerFactory(finalContext));

            // Runs in APP_SCOPE, so the submission is not tied to the dismissed dialog.
            BuildersKt.launch(
                    GlobalScope.APP_SCOPE,
                    Dispatchers.IO,
                    new IncludedBinding(serverOptions, activity, null),
                    2
            );

        } else {

            formBinding.helperText.setText(2131886155);
            formBinding.actionButton.setVisibility(View.VISIBLE);
            formBinding.inputLayout.setVisibility(View.VISIBLE);
        }

        AppSettings delegate = AppSettings.INSTANCE;
        // Slot 19 of the delegate array is the key handed to the preference setter.
        KProperty<Object> prop = AppSettings.propertyDelegates[19];
        // Runs after either branch, so every rating change stores Long.MAX_VALUE as the review
        // time.
        AppSettings.reviewTimePref.set(prop, Long.MAX_VALUE);

    }
}
