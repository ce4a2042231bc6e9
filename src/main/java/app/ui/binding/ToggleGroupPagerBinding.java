package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Pages sit under a MaterialButtonToggleGroup instead of tabs, and the root is a ConstraintLayout.
 */
public final class ToggleGroupPagerBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    @NonNull public final MaterialButtonToggleGroup toggleGroup;
    @NonNull public final Toolbar toolbar;
    /**
     * This is the androidx.viewpager ViewPager, which takes a PagerAdapter, not ViewPager2.
     */
    @NonNull public final ViewPager viewPager;

    public ToggleGroupPagerBinding(@NonNull ConstraintLayout rootLayout,
                                    @NonNull MaterialButtonToggleGroup toggleGroup,
                                    @NonNull Toolbar toolbar,
                                    @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.toggleGroup = toggleGroup;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Returns the ConstraintLayout passed in.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
