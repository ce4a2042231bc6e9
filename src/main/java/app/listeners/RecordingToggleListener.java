/*
 * When a button in the activity's toggle group becomes checked, finds that button's position among
 * the group's children and shows the pager page at the same position, so buttons and pages match
 * by order. Unchecking events are ignored.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.PagerToggleBinding;
import app.ui.binding.ToggleGroupPagerBinding;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import androidx.core.view.ViewGroupKt;
import cn.jalvovio.recorder.ui.activity.RecordingProActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class RecordingToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final RecordingProActivity activity;

    public RecordingToggleListener(RecordingProActivity recordingProActivity) {
        this.activity = recordingProActivity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // i2 counts child positions from 0 and ends as the matching position, or -1 when the walk
        // finds no match.
        int i2 = 0;
        RecordingProActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (isChecked) {
            /* the activity's binding is ToggleGroupPagerBinding
            MaterialButtonToggleGroup materialButtonToggleGroup = ((PagerToggleBinding) activity.getBinding()).toggleGroup;
            */
            MaterialButtonToggleGroup materialButtonToggleGroup = activity.getBinding().toggleGroup;
            Intrinsics.checkNotNullExpressionValue(materialButtonToggleGroup, "binding.toggleButton");
            View findViewById = activity.findViewById(checkedId);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(checkedId)");
            /* the children are walked with the public ViewGroupKt.iterator(ViewGroup)
            ViewGroupKt it = new ViewGroupKt(materialButtonToggleGroup);
            */
            Iterator<View> it = ViewGroupKt.iterator(materialButtonToggleGroup);
            while (true) {
                if (!it.hasNext()) {
                    // If no child matches, -1 is the value that reaches setCurrentItem.
                    i2 = -1;
                    break;
                }
                Object next = it.next();
                int i3 = i2 + 1;
                // A negative counter means the int wrapped past Integer.MAX_VALUE children; the
                // Kotlin helper then throws instead of yielding a wrong position.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Example: with three buttons and the third checked, the walk passes positions 0
                // and 1 and stops with i2 = 2, so pager page 2 is shown.
                if (Intrinsics.areEqual(findViewById, next)) {
                    break;
                } else {
                    i2 = i3;
                }
            }
            /* the activity's binding is ToggleGroupPagerBinding (pager: viewPager)
            ((PagerToggleBinding) activity.getBinding()).pager.setCurrentItem(i2);
            */
            activity.getBinding().viewPager.setCurrentItem(i2);
        }
    }
}
