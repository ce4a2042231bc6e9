/*
 * Handles a click in a single-choice code dialog, taking the chosen index from the shared IntRef
 * rather than from the clicked position, which is only logged. With no choice made, a toast asks
 * the user to pick one and the dialog stays open. Otherwise the Pair at that index is published to
 * the LiveData, but only when its code differs from the current one.
 */
package app.ui2;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

import cn.jalvovio.recorder.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.billing.AppUtils;
import kotlin.Pair;

import kotlin.jvm.internal.Ref.IntRef;

import app.logging.Logger2;

public final class CodeSelectDialogListener implements DialogInterface.OnClickListener {
    public final List codes;
    public final androidx.lifecycle.MutableLiveData currentCodesLiveData;
    /**
     * Mutable holder shared with whoever creates this listener, so each click sees the index last
     * stored there.
     */
    public final IntRef selectedIndex;

    public CodeSelectDialogListener(IntRef languageSettings, androidx.lifecycle.MutableLiveData mutableLiveData, ArrayList arrayList) {
        this.selectedIndex = languageSettings;
        this.currentCodesLiveData = mutableLiveData;
        this.codes = arrayList;
    }

    /** The same, for a code list that is not an ArrayList. */
    public CodeSelectDialogListener(IntRef languageSettings, androidx.lifecycle.MutableLiveData mutableLiveData, List list) {
        this.selectedIndex = languageSettings;
        this.currentCodesLiveData = mutableLiveData;
        this.codes = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        IntRef selected = this.selectedIndex;
        MutableLiveData data = this.currentCodesLiveData;
        Logger2.INSTANCE.log("\u9009\u62e9\u4e86:" + i);
        // -1 means nothing has been chosen yet
        if (selected.element == -1) {
            AppUtils.showToast(R.string.toast_select_language);
        } else {
            // Codes are compared by the Pair's second element. A null current value gives a null
            // code, so any entry with a non-null second element counts as a change.
            Pair current = (Pair) data.getValue();
            String code = current != null ? (String) current.getSecond() : null;
            int index = selected.element;
            List list = this.codes;
            // The index must lie within codes, and every entry is read as an Pair.
            if (!Objects.equals(code, ((Pair) list.get(index)).getSecond())) {
                // Picking the current code again skips setValue, so observers are not notified for
                // an unchanged choice.
                data.setValue(list.get(selected.element));
            }
            // The dialog is dismissed for every valid index, whether or not the value changed.
            dialogInterface.dismiss();
        }
    }
}
