/*
 * Binds a toggle group, a toolbar and a ViewPager under a ConstraintLayout root. bind uses nested
 * null checks instead of a labelled block: each lookup runs only if the previous one succeeded,
 * and id is updated before each lookup. Falling out of the nesting reaches a single throw that
 * names id's resource. inflate feeds a detached layout into bind, so callers get either a binding
 * with all three views non-null or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class ToggleGroupPagerBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    @NonNull public final MaterialButtonToggleGroup toggleGroup;
    @NonNull public final Toolbar toolbar;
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

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** Inflates activity_toggle_pager, the layout of the player and recording hosts. */
    @NonNull
    public static ToggleGroupPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_toggle_pager, null, false));
    }

    @NonNull
    public static ToggleGroupPagerBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id = R.id.toggle_group;
        // If this is null, the outer if is skipped and the throw uses id = R.id.toggle_group.
        MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
        if (toggleGroup != null) {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.view_pager;
                ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // The only path that returns; the root cast throws ClassCastException for a
                    // root that is not a ConstraintLayout.
                    return new ToggleGroupPagerBinding((ConstraintLayout) rootView, toggleGroup, toolbar, viewPager);
                }
            }
        }
        // The + concatenation builds the same message text as concat does in the other bindings.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
