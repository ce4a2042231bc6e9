/*
 * Pairs a SwipeRefreshLayout root with a RecyclerView and a second SwipeRefreshLayout, all passed
 * in by the caller and stored as given. getRoot returns the first layout, so that is the one to
 * add to a view hierarchy.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class SwipeRefreshBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout secondaryRefreshLayout;

  public SwipeRefreshBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout secondaryRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.secondaryRefreshLayout = secondaryRefreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
