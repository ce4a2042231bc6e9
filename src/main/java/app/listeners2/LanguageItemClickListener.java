/*
 * Records the tapped list position into a shared Ref.IntRef, so any code holding the same holder
 * reads the latest choice later; each tap overwrites the last and nothing else happens.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final Ref.IntRef target;

    public LanguageItemClickListener(Ref.IntRef selectedSummaryLanguage) {
        this.target = selectedSummaryLanguage;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Ref.IntRef selectedSummaryLanguage = this.target;
        Intrinsics.checkNotNullParameter(selectedSummaryLanguage, "$selectedSummaryLanguage");

        selectedSummaryLanguage.element = position;
    }
}
