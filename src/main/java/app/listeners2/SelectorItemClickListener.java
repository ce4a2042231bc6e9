/*
 * Stores the tapped position in ToneSelectSheet.selectedIndex, replacing the -1 that ClickHandler
 * kind 0 treats as no choice and later uses to index R.array.texts.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;

public final class SelectorItemClickListener implements AdapterView.OnItemClickListener {
    public final ToneSelectSheet sheet;

    public SelectorItemClickListener(ToneSelectSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ToneSelectSheet toneSelectSheet = sheet;
        Intrinsics.checkNotNullParameter(toneSelectSheet, "this$0");
        toneSelectSheet.selectedIndex = position;
    }
}
