package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The root is a CoordinatorLayout. viewPager is the older ViewPager class, not ViewPager2 as in
 * the other bindings, so its adapter API differs.
 */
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

  /**
   * Fields are final and set only here.
   */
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
}
