/*
 * Handles a selection in one of two single-choice dialogs, picked by the type given at
 * construction, and casts the target to match. Type 0 stores the chosen position as the file sort
 * order and refreshes the main screen's record list. Any other type applies the chosen entry value
 * to a BottomListPreference.
 */
package app.listeners;

import android.content.DialogInterface;

import app.billing.AppSettings;
import app.ui2.RecordListFragment;
import cn.jalvovio.recorder.ui.activity.MainActivity;
import cn.jalvovio.recorder.view.BottomListPreference;

import kotlin.jvm.internal.Intrinsics;

public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public ChoiceDialogClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        Object obj = this.target;
        switch (i2) {
            case 0:
                // The cast throws ClassCastException if type 0 is built with anything but a
                // MainActivity.
                MainActivity activity = (MainActivity) obj;
                Intrinsics.checkParameterIsNotNull(activity, "this$0");
                // The sort type is saved before the refresh so the list reloads in the new order.
                // If the fragment is null, only the setting changes.
                AppSettings.INSTANCE.setFileSortType(i);
                RecordListFragment recordListFragment = activity.getRecordFragment();
                if (recordListFragment != null) {
                    recordListFragment.refreshData();
                }
                dialogInterface.dismiss();
                return;
            default:
                // Every type other than 0 needs a BottomListPreference target.
                BottomListPreference preference = (BottomListPreference) obj;
                Intrinsics.checkParameterIsNotNull(preference, "this$0");
                dialogInterface.dismiss();
                CharSequence[] charSequenceArr = preference.getEntryValues();
                // The change listener can veto the new value, and the dialog is already dismissed
                // either way. A position i outside entry values throws.
                if (preference.callChangeListener(charSequenceArr[i])) {
                    preference.setValue(charSequenceArr[i].toString());
                }
                return;
        }
    }
}
