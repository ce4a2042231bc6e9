/*
 * Keeps a view pager in step with a MaterialButtonToggleGroup for two screens, with kind picking
 * the screen: 0 casts target to ToneSpaceActivity and uses its CoordinatorPagerBinding, and any
 * other kind casts it to VoiceChangerActivity and uses its FabToolbarBinding. In both branches a
 * newly checked button is located by its position among the group's children and the pager moves
 * to that page. Unchecked events return without change, and kind 0 also logs the position it
 * found.
 */
package app.listeners;

import android.view.View;

import app.base.BaseActivity2;
import kotlin.jvm.internal.Intrinsics;
import app.logging.Logger2;
import app.ui.binding.CoordinatorPagerBinding;
import app.ui.binding.FabToolbarBinding;
import kotlin.collections.CollectionsKt;
import androidx.core.view.ViewGroupKt;
import java.util.Iterator;
import cn.jalvovio.recorder.ui.activity.ToneSpaceActivity;
import cn.jalvovio.recorder.ui.activity.VoiceChangerActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleCheckListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final int kind;
    public final BaseActivity2 target;

    /**
     * kind must agree with the activity passed as target, because onButtonChecked casts target by
     * kind and a mismatch throws ClassCastException.
     */
    public ToggleCheckListener(BaseActivity2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        int i = this.kind;
        BaseActivity2 baseActivity2 = this.target;
        // i2 is the result for the default branch and stays -1 if no child matches; kind 0 keeps
        // its own result in i4.
        int i2 = -1;
        switch (i) {
            case 0:
                ToneSpaceActivity activity = (ToneSpaceActivity) baseActivity2;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    MaterialButtonToggleGroup materialButtonToggleGroup = ((CoordinatorPagerBinding) activity.getBinding()).toggleGroup;
                    Intrinsics.checkNotNullExpressionValue(materialButtonToggleGroup, "binding.toggleButton");
                    View findViewById = activity.findViewById(checkedId);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(checkedId)");
                    /* the children are walked with the public ViewGroupKt.iterator(ViewGroup)
                    ViewGroupKt it = new ViewGroupKt(materialButtonToggleGroup);
                    */
                    Iterator<View> it = ViewGroupKt.iterator(materialButtonToggleGroup);
                    // i4 holds the found position and i5 the running position. i5 advances only
                    // after a non-matching child, so a match at the first child gives 0.
                    int i4 = -1;
                    int i5 = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        // The negative check catches wrap-around of the int position counter and
                        // throws through the Kotlin helper instead of choosing a wrong page.
                        if (i5 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        if (Intrinsics.areEqual(findViewById, next)) {
                            i4 = i5;
                            break;
                        }
                        i5++;
                    }
                    // The found position, including -1 when nothing matched, is logged before it
                    // is handed to the pager.
                    Logger2.INSTANCE.log("点击了,index:" + i4);
                    ((CoordinatorPagerBinding) activity.getBinding()).viewPager.setCurrentItem(i4);
                    return;
                }
                return;
            default:
                VoiceChangerActivity activity2 = (VoiceChangerActivity) baseActivity2;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                if (isChecked) {
                    MaterialButtonToggleGroup materialButtonToggleGroup2 = ((FabToolbarBinding) activity2.getBinding()).toggleGroup;
                    Intrinsics.checkNotNullExpressionValue(materialButtonToggleGroup2, "binding.toggleButton");
                    View findViewById2 = activity2.findViewById(checkedId);
                    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(checkedId)");
                    /* the children are walked with the public ViewGroupKt.iterator(ViewGroup)
                    ViewGroupKt it2 = new ViewGroupKt(materialButtonToggleGroup2);
                    */
                    Iterator<View> it2 = ViewGroupKt.iterator(materialButtonToggleGroup2);
                    // i7 is the current position and i8 the next one; on a match i2 takes i7,
                    // otherwise i7 moves on to i8. Example: checking the second of two buttons
                    // skips position 0 and sets i2 to 1, so pager page 1 opens.
                    int i7 = 0;
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        Object next2 = it2.next();
                        int i8 = i7 + 1;
                        if (i7 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        if (Intrinsics.areEqual(findViewById2, next2)) {
                            i2 = i7;
                            break;
                        }
                        i7 = i8;
                    }
                    ((FabToolbarBinding) activity2.getBinding()).viewPager.setCurrentItem(i2);
                    return;
                }
                return;
        }
    }
}
