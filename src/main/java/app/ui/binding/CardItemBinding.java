package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Root is a MaterialCardView; getRoot returns it.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialButton button;

  /**
   * The RelativeLayout argument is not stored; the other views are.
   */
  public CardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout layout,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layout = layout;
    this.textView = textView;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
