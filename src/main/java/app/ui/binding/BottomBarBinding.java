/*
 * Holds typed references to the views of the fragment_bottom_bar layout, so callers reach them
 * without repeated lookups. inflate builds the view tree with no parent and hands it to bind. bind
 * looks up six children by id in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names that id. When all six are found, it casts the root to
 * CoordinatorLayout and passes everything to the constructor, whose final fields stay fixed for
 * the life of the object. getRoot returns that root for the caller to place in a window or
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cn.jalvovio.recorder.R;

public final class BottomBarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public BottomBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull Button button1, @NonNull Button button2,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.button1 = button1;
    this.button2 = button2;
    this.fab = fab;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and, having no parent, gets no layout parameters from one;
    // the caller adds getRoot() to a hierarchy itself.
    View root = inflater.inflate(R.layout.fragment_bottom_bar, null, false);
    return bind(root);
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a CoordinatorLayout; any other root type
      // fails here with ClassCastException instead of taking the missing-id path.
      return new BottomBarBinding((CoordinatorLayout) rootView, bottomAppBar, button1, button2, fab, contentLayout, recyclerView);
    }
    // getResourceName expands the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
