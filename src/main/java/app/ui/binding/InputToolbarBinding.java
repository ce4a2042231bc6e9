package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

/**
 * References to a screen with a toolbar, a title text, a text input and an action button under a
 * LinearLayout root.
 */
public final class InputToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * Stores each view as given; the NonNull annotations add no run-time check.
     */
    public InputToolbarBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull TextInputEditText inputField,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
