/*
 * Opens one of three activities when a view is clicked, chosen by the index given at construction.
 * Each launch goes through AppExtensionsKt.launchActivity with no extras.
 */
package app.listeners;

import android.view.View;

import app.billing.AppExtensionsKt;

import cn.jalvovio.recorder.ui.activity.MainActivity;
import cn.jalvovio.recorder.ui.activity.RecordingProActivity;
import cn.jalvovio.recorder.ui.activity.SearchLocaleActivity;
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity;
import cn.jalvovio.recorder.ui.activity.TranscriptionConfirmActivity;
import cn.jalvovio.recorder.ui.activity.TranscriptionRecordsActivity;

import kotlin.jvm.internal.Reflection;

public final class ActivityLaunchClickListener implements View.OnClickListener {
    public final int index;

    public ActivityLaunchClickListener(int i) {
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 opens RecordingProActivity and 1 opens TranscriptionRecordsActivity. Any other
        // value, negative or above 1, falls to the default and opens SearchLocaleActivity. The
        // clicked view is never read.
        switch (this.index) {
            case 0:
                AppExtensionsKt.launchActivity(Reflection.getOrCreateKotlinClass(RecordingProActivity.class), null);
                return;
            case 1:
                AppExtensionsKt.launchActivity(Reflection.getOrCreateKotlinClass(TranscriptionRecordsActivity.class), null);
                return;
            default:
                AppExtensionsKt.launchActivity(Reflection.getOrCreateKotlinClass(SearchLocaleActivity.class), null);
                return;
        }
    }
}
