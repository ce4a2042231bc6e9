/*
 * Wraps one item_card row: a MaterialCardView with an image, a content layout, a loading row, a
 * text view and a button. inflate creates the card, adds it to the given parent when asked, and
 * calls bind. bind resolves the five children by id and fails on the first missing one with a
 * NullPointerException naming it. The constructor takes the RelativeLayout before the TextView,
 * matching bind's lookup order, and stores it as loadingLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import cn.jalvovio.recorder.R;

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

  /** The loading row (the RelativeLayout argument), shown while a summary is made. */
  @NonNull
  public final RelativeLayout loadingLayout;

  public CardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout layout,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layout = layout;
    this.textView = textView;
    this.button = button;
    this.loadingLayout = relativeLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from that
    // parent without adding the card. Attachment, when requested, happens separately on the next
    // line, so root is always the card itself and never the parent.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      id = R.id.loading_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, with relativeLayout ahead of textView;
      // moving either compiles only if the types still line up.
      return new CardItemBinding((MaterialCardView) rootView, imageView, layout, relativeLayout, textView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
