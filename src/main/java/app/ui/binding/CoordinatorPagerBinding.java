/*
 * Holds typed references to the views of the activity_coordinator_pager layout, so callers don't
 * repeat id lookups. inflate builds the layout with no parent and hands its root to bind. bind
 * looks up the action button, toolbar, toggle group and view pager in that order. At the first one
 * not found it throws a NullPointerException naming that id's resource name; otherwise it casts
 * the root to CoordinatorLayout and passes all five views to the constructor, which sets the final
 * fields once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class CoordinatorPagerBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view given to bind, so it spans the whole bound tree.
     */
    public final CoordinatorLayout rootLayout;

    @NonNull public final ExtendedFloatingActionButton actionButton;
    @NonNull public final Toolbar toolbar;
    @NonNull public final MaterialButtonToggleGroup toggleGroup;
    @NonNull public final ViewPager viewPager;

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

    @NonNull
    public static CoordinatorPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and attach set to false: the tree is not added anywhere, and the caller must
        // place getRoot() into a window or container itself.
        View root = inflater.inflate(R.layout.activity_coordinator_pager, null, false);
        return bind(root);
    }

    @NonNull
    public static CoordinatorPagerBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        // A failed lookup breaks out of this block with id still set to that view's id, so only a
        // complete set of views reaches the return.
        missingId: {
            id = R.id.action_button;
            ExtendedFloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toggle_group;
            MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
            if (toggleGroup == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
            // ClassCastException here.
            return new CoordinatorPagerBinding((CoordinatorLayout) rootView, actionButton, toolbar, toggleGroup, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
