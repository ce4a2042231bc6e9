/*
 * Holds a rating form's views under a LinearLayout root: an action button, a text field with its
 * TextInputLayout, a RatingBar and a helper text. Nothing here looks views up or checks them; the
 * constructor stores each argument as given and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class RatingFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView helperText;

    /**
     * inputLayout comes after ratingBar rather than next to inputField, so a caller must follow
     * this exact parameter order.
     */
    public RatingFormBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull TextInputEditText inputField,
            @NonNull RatingBar ratingBar,
            @NonNull TextInputLayout inputLayout,
            @NonNull TextView helperText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.ratingBar = ratingBar;
        this.inputLayout = inputLayout;
        this.helperText = helperText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
