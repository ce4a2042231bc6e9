package app.recorder.ui;

import android.content.DialogInterface;

import internal.ArgChecks;
import internal.LanguageSettings;

/**
 * 选择框点击事件
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final LanguageSettings holder;

    public ChoiceClickListener(LanguageSettings holder, int which) {
        this.which = which;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Both branches store the clicked index; which only changes the name passed to the null
        // check.
        switch (which) {
            case 0:
                ArgChecks.checkNotNull(holder, "$selectedFormat");
                holder.selected = i;
                return;
            default:
                ArgChecks.checkNotNull(holder, "$selectedIndex");
                holder.selected = i;
        }
    }
}
