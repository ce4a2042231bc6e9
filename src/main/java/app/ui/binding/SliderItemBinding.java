/*
 * Holds a LinearLayout root plus three child views, filled from one of two layouts. bind expects
 * an image view, a title and a subtitle text view under imageView, titleView and subtitleView.
 * inflate instead inflates dialog_slider_item and looks up a button, a slider and titleView. Both
 * stop at the first missing id with a NullPointerException naming it. Because the two shapes share
 * fields, imageView and subtitleView are typed as plain View and hold a Button or a Slider
 * depending on which path built the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

import com.google.android.material.slider.Slider;

public final class SliderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View subtitleView;

  /**
   * Used by inflate: the button goes into imageView and the slider into subtitleView, so callers
   * needing Button or Slider behaviour must cast those fields.
   */
  public SliderItemBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull Slider slider, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = button;
    this.subtitleView = slider;
    this.titleView = titleView;
  }

  /**
   * Used by bind, where the three fields hold an ImageView and two TextViews.
   */
  public SliderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new SliderItemBinding((LinearLayout) rootView, imageView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Builds the Button and Slider variant, whose layout differs from the one bind() reads.
   */
  @NonNull
  public static SliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_slider_item, null, false);
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // titleView is a TextView in both variants, so it is the one child field callers can use
      // without a cast.
      return new SliderItemBinding((LinearLayout) rootView, button, slider, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
