/*
 * Wraps the activity_waveform_editor layout: a ConstraintLayout holding an included bar, a
 * TabLayout, a toolbar, a ViewPager2 and a PlayEditorWaveformView. bind finds the included bar's
 * root by id and binds it with MultiTypeItemBinding.bind, producing a nested holder, then finds
 * the remaining four views. The first missing id ends the process with a NullPointerException
 * naming it. The constructor stores the nested holder under two field names that refer to the same
 * object, and inflate inflates without a parent and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.wave.PlayEditorWaveformView;

import com.google.android.material.tabs.TabLayout;

public final class WaveformEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MultiTypeItemBinding contentBinding;

  /** The effect screen's name for contentBinding, the included play/confirm/cancel bar. */
  @NonNull
  public final MultiTypeItemBinding controlBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final PlayEditorWaveformView waveformView;

  public WaveformEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiTypeItemBinding contentBinding, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager,
      @NonNull PlayEditorWaveformView waveformView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.controlBar = contentBinding;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.waveformView = waveformView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaveformEditorBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_waveform_editor, null, false);
    return bind(root);
  }

  @NonNull
  public static WaveformEditorBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.content_binding;
      // Looked up as a plain View because the nested binding, not this method, resolves the
      // included layout's own children.
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // tab_layout and the later ids are checked.
      MultiTypeItemBinding binding_contentBinding = MultiTypeItemBinding.bind(contentBinding);
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.waveform_view;
      // The typed assignment means a view of another class under waveform_view fails here with
      // ClassCastException instead of being reported as missing.
      PlayEditorWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
      if (waveformView == null) {
        break missingId;
      }

      return new WaveformEditorBinding((ConstraintLayout) rootView, binding_contentBinding, tabLayout, toolbar, viewPager, waveformView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
