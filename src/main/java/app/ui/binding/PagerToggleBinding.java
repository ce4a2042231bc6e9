/*
 * Holds a ConstraintLayout root with a button toggle group, a toolbar and a ViewPager, all stored
 * as given by the constructor with no lookups or checks. getRoot returns the ConstraintLayout, so
 * that is the view to attach; nothing here links the toggle group to the pager.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.viewbinding.ViewBinding;

public final class PagerToggleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager pager;

    public PagerToggleBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialButtonToggleGroup toggleGroup,
            @NonNull Toolbar toolbar,
            @NonNull ViewPager pager) {
        this.rootLayout = rootLayout;
        this.toggleGroup = toggleGroup;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
