package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.jalvovio.recorder.wave.PlayEditorWaveformView;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the waveform editor screen; getRoot returns the ConstraintLayout.
 * contentBinding is a nested binding object rather than a single view.
 */
public final class WaveformEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MultiTypeItemBinding contentBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final PlayEditorWaveformView waveformView;

  /**
   * Every argument must be non-null and is stored once in a final field.
   */
  public WaveformEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiTypeItemBinding contentBinding, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager,
      @NonNull PlayEditorWaveformView waveformView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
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
}
