package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.viewbinding.ViewBinding;

/**
 * The root is a CoordinatorLayout holding a toolbar, a toggle group, an extended floating action
 * button and a ViewPager.
 */
public final class CoordinatorPagerBinding implements ViewBinding {
    public final CoordinatorLayout rootLayout;

    @NonNull public final ExtendedFloatingActionButton actionButton;
    @NonNull public final Toolbar toolbar;
    @NonNull public final MaterialButtonToggleGroup toggleGroup;
    /**
     * This is the androidx.viewpager ViewPager, driven by a PagerAdapter rather than the
     * RecyclerView adapter that ViewPager2 uses.
     */
    @NonNull public final ViewPager viewPager;

    /**
     * It has the same view types as ToggleGroupPagerBinding plus the extended button, but a
     * different root type, so the two bindings cannot stand in for each other.
     */
    public CoordinatorPagerBinding(@NonNull CoordinatorLayout rootLayout,
                                    @NonNull ExtendedFloatingActionButton actionButton,
                                    @NonNull Toolbar toolbar,
                                    @NonNull MaterialButtonToggleGroup toggleGroup,
                                    @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.toggleGroup = toggleGroup;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
