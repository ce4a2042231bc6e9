/*
 * Wraps the dialog_button_row layout, a LinearLayout holding a buy button, a label and a second
 * button. bind looks them up in the order buy_button, label_text, button and, if all are present,
 * passes them to the constructor in that same order. The constructor then stores them under names
 * that differ from its parameter names. A missing id raises a NullPointerException naming it, and
 * inflate is parent-less inflation followed by bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final TextView labelText;

  /** button1 is the buy button (buy_button) and textView the label (label_text). */
  public ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull TextView textView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
    this.buyButton = button1;
    this.labelText = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_button_row, null, false);
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.buy_button;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Argument order must match the constructor, not the field order; swapping button1 and
      // button would still compile, since both are Button, and would quietly exchange buyButton
      // and button.
      return new ButtonRowBinding((LinearLayout) rootView, button1, textView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
