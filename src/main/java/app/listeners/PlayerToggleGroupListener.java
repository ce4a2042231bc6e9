/*
 * Keeps PlayerProActivity's pager in step with its button toggle group. When a button becomes
 * checked, its position among the group's children becomes the pager's current page. Unchecked
 * events change nothing.
 */
package app.listeners;

import android.view.View;

import app.ui.binding.ToggleGroupPagerBinding;

import cn.jalvovio.recorder.ui.activity.PlayerProActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewGroupKt;
import java.util.Iterator;

public final class PlayerToggleGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final PlayerProActivity activity;

    public PlayerToggleGroupListener(PlayerProActivity playerProActivity) {
        this.activity = playerProActivity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean z) {
        PlayerProActivity activity = this.activity;
        Intrinsics.checkParameterIsNotNull(activity, "this$0");
        if (z) {
            MaterialButtonToggleGroup materialButtonToggleGroup = ((ToggleGroupPagerBinding) activity.getBinding()).toggleGroup;
            Intrinsics.checkExpressionValueIsNotNull(materialButtonToggleGroup, "binding.toggleButton");
            // The checked id is resolved through the whole activity, then compared in order
            // against each of the group's children.
            View findViewById = activity.findViewById(i);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(checkedId)");
            /* the children are walked with the public ViewGroupKt.iterator(ViewGroup)
            ViewGroupKt it = new ViewGroupKt(materialButtonToggleGroup);
            */
            Iterator<View> it = ViewGroupKt.iterator(materialButtonToggleGroup);
            // i3 stays -1 unless a child matches. For example, checking the third button stops
            // with i4 = 2 and selects page 2.
            int i3 = -1;
            int i4 = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // This throws only if the counter wraps negative, which would take more than
                // Integer.MAX_VALUE children.
                if (i4 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                } else if (Intrinsics.areEqual(findViewById, next)) {
                    i3 = i4;
                    break;
                } else {
                    i4++;
                }
            }
            ((ToggleGroupPagerBinding) activity.getBinding()).viewPager.setCurrentItem(i3);
        }
    }
}
