/*
 * Handles a button press in one of two dialogs, with the mode chosen by the constructor that built
 * the listener, and the four fields hold different objects in each mode. Mode 0 turns the two
 * selected list indices into language codes from the summary language value array, passes them
 * with both switch states to the host's submit callback, then dismisses the dialog. Mode 1
 * requires a chosen audio format: without one it shows a toast and leaves the dialog open,
 * otherwise it dismisses and starts a conversion of the record item.
 */
package app.listeners2;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import app.ui.binding.SwitchFormBinding;

import app.billing.AppUtils;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;

import kotlin.collections.ArraysKt;

import app.recorder.ui.SuspendLaunch;
import app.recorder.ui.RecordItem;

import cn.jalvovio.recorder.R;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    /**
     * Mode 0: selection holds the chosen language index, extra the chosen summary language index,
     * owner the host and payload the switch form.
     */
    public SettingsDialogListener(ActivityHost shareConfirmHandler, IntRef currentLanguage, IntRef currentSummaryLanguage, SwitchFormBinding switchFormBinding) {
        this.mode = 0;
        this.owner = shareConfirmHandler;
        this.selection = currentLanguage;
        this.extra = currentSummaryLanguage;
        this.payload = switchFormBinding;
    }

    /**
     * Mode 1: selection holds the chosen format index, owner the record item, extra the activity
     * and payload the list of format names.
     */
    public SettingsDialogListener(IntRef languageSettings, RecordItem recordItem, Activity activity, ArrayList arrayList) {
        this.mode = 1;
        this.selection = languageSettings;
        this.owner = recordItem;
        this.extra = activity;
        this.payload = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Object obj = this.payload;
        IntRef languageSettings = this.selection;
        Object obj2 = this.extra;
        Object obj3 = this.owner;
        // Any mode other than 0 runs the conversion path.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((ActivityHost) obj3, "this$0");
                Intrinsics.checkNotNullParameter(languageSettings, "$selectedLanguage");
                Intrinsics.checkNotNullParameter((IntRef) obj2, "$selectedSummaryLanguage");
                Intrinsics.checkNotNullParameter((SwitchFormBinding) obj, "$binding");
                // language value array resource
                String[] stringArray = ((ActivityHost) obj3).getActivity().getResources().getStringArray(R.array.summary_language_support_value);
                Intrinsics.checkNotNullExpressionValue(stringArray, "activity.resources.getSt…i_language_support_value)");
                ArrayList<String> arrayList = ArraysKt.toCollection(stringArray, new ArrayList<String>());
                // An index of -1 means nothing was picked and is passed on as null; index 2, for
                // example, becomes the third entry of the value array.
                int i = languageSettings.element;
                String str = i != -1 ? arrayList.get(i) : null;
                String str2 = null;
                int i2 = ((IntRef) obj2).element;
                if (i2 != -1) {
                    str2 = arrayList.get(i2);
                }
                SwitchFormBinding switchFormBinding = (SwitchFormBinding) obj;
                ((ActivityHost) obj3).getSubmitCorrection().invoke(str, str2, switchFormBinding.secondSwitch.isChecked(), switchFormBinding.firstSwitch.isChecked());
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(languageSettings, "$selectedFormat");
                Intrinsics.checkNotNullParameter((RecordItem) obj3, "this$0");
                Intrinsics.checkNotNullParameter((Activity) obj2, "$activity");
                Intrinsics.checkNotNullParameter((List) obj, "$formats");
                int i3 = languageSettings.element;
                // Returning before dismiss keeps the dialog open so a format can still be picked.
                if (i3 == -1) {
                    AppUtils.showToastResource(R.string.select_audio_format);
                    return;
                }
                dialog.dismiss();
                Object obj4 = ((List) obj).get(languageSettings.element);
                Intrinsics.checkNotNullExpressionValue(obj4, "formats[selectedFormat]");
                String format = (String) obj4;
                RecordItem recordItem = (RecordItem) obj3;
                // GlobalScope ties the conversion to no lifecycle, so it keeps running after the
                // dialog is gone.
                SuspendLaunch.launchConvert(GlobalScope.INSTANCE, format, recordItem, (Activity) obj2);
                return;
        }
    }

    public final IntRef selection;
    public final int mode;
    public final Object extra;
    public final Object payload;
    public final Object owner;
}
