/*
 * Wraps a root that is either a LinearLayout or a FrameLayout, as recorded by rootType. getRoot
 * casts according to rootType: a rootType of 0 with a FrameLayout root, or any other value with a
 * LinearLayout root, throws ClassCastException. The constructor keeps the root, one child and the
 * type.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SwitchingBinding implements ViewBinding {
  // 0: the root is a LinearLayout, otherwise a FrameLayout
  public final int rootType;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View child;

  public SwitchingBinding(@NonNull ViewGroup rootView, @NonNull View child,
      @NonNull View linearLayout, int rootType) {
    this.rootType = rootType;
    this.rootView = rootView;
    this.child = child;
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (rootType) {
      case 0:
        return (LinearLayout) rootView;
      default:
        return (FrameLayout) rootView;
    }
  }
}
