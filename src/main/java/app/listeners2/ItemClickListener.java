/*
 * Handles a list item tap in one of two ways, chosen by kind. Kind 0 writes the tapped position
 * into a shared IntRef, so any code holding that same IntRef sees the choice. Any other kind
 * treats target as a RecordSelectFragment and sets its view model's selectedDir to the directory
 * at the tapped position in dirs.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.MutableLiveData;

import cn.jalvovio.recorder.model.RecordDir;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import app.base.BaseFragment;
import app.recorder.viewmodel.AudioTranscriptViewModel;
import app.ui2.RecordSelectFragment;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                IntRef selectedLanguage = (IntRef) target;
                Intrinsics.checkNotNullParameter(selectedLanguage, "$selectedLanguage");
                selectedLanguage.element = position;
                return;
            }
            default: {
                BaseFragment fragment = (RecordSelectFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MutableLiveData<RecordDir> selectedDir = ((AudioTranscriptViewModel) fragment.getViewModel()).selectedDir;
                List<RecordDir> dirs = ((AudioTranscriptViewModel) fragment.getViewModel()).dirs.getValue();
                // If dirs has no value yet, selectedDir is set to null instead of the tap being
                // ignored; position must lie within dirs, or get throws.
                selectedDir.setValue(dirs != null ? dirs.get(position) : null);
                return;
            }
        }
    }
}
