/*
 * Opens one of two screens on click, chosen by index. Index 0 shows the privacy policy page in
 * WebActivity, and any other value opens PurchaseRecordsActivity.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import app.billing.AppExtensionsKt;

import cn.jalvovio.recorder.ui.activity.AboutUsActivity;
import cn.jalvovio.recorder.ui.activity.PurchaseRecordsActivity;
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity;
import cn.jalvovio.recorder.ui.activity.WebActivity;

import kotlin.jvm.internal.Reflection;

public final class PolicyLinkClickListener implements View.OnClickListener {
    public final int index;

    public PolicyLinkClickListener(int i) {
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // The page address travels in the bundle under the "url" key.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://docs.example/privacy_policy.html");
                AppExtensionsKt.launchActivity(Reflection.getOrCreateKotlinClass(WebActivity.class), bundle);
                return;
            default:
                // No extras are passed for the purchase records screen.
                AppExtensionsKt.launchActivity(Reflection.getOrCreateKotlinClass(PurchaseRecordsActivity.class), null);
                return;
        }
    }
}
