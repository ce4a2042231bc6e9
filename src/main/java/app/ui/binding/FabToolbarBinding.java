/*
 * Wraps the activity_fab_toolbar layout: a CoordinatorLayout with a floating action button, a
 * toolbar, a MaterialButtonToggleGroup and a ViewPager. bind looks up those four by id in that
 * order and throws a NullPointerException naming the first absent id. Otherwise it casts the root
 * and constructs the holder, whose fields do not change afterwards. inflate inflates the layout
 * without a parent and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cn.jalvovio.recorder.R;

public final class FabToolbarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final ViewPager viewPager;

  public FabToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull Toolbar toolbar, @NonNull MaterialButtonToggleGroup toggleGroup,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fab = fab;
    this.toolbar = toolbar;
    this.toggleGroup = toggleGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FabToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_fab_toolbar, null, false);
    return bind(root);
  }

  @NonNull
  public static FabToolbarBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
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
      // The variable is the androidx.viewpager ViewPager, not ViewPager2. A ViewPager2 under
      // view_pager would be found by id but would fail this typed assignment with
      // ClassCastException.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout at the top of the layout.
      return new FabToolbarBinding((CoordinatorLayout) rootView, fab, toolbar, toggleGroup, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
