/*
 * Handles two clicks by type. Type 0 opens the terms and conditions page in WebActivity, passing
 * its address under "url". Any other type copies the device id from AppSettings to the clipboard.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import app.billing.AppExtensionsKt;
import app.billing.AppSettings;
import app.billing.AppUtils;

import cn.jalvovio.recorder.ui.activity.AboutUsActivity;
import cn.jalvovio.recorder.ui.activity.MainActivity;
import cn.jalvovio.recorder.ui.activity.WebActivity;

import kotlin.jvm.internal.Reflection;

public final class TermsLinkClickListener implements View.OnClickListener {
    public final int type;

    public TermsLinkClickListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://docs.example/terms_and_conditions.html");
                AppExtensionsKt.launchActivity(Reflection.getOrCreateKotlinClass(WebActivity.class), bundle);
                return;
            default:
                // The id is read at click time, so the current stored value is the one copied.
                AppUtils.copyToClipboard(AppSettings.INSTANCE.getDeviceId2());
                return;
        }
    }
}
