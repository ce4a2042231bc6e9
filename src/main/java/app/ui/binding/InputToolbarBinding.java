/*
 * Binds four child views of an input screen (an action button, a text input field, a toolbar and a
 * title line) to typed final fields under a LinearLayout root. inflate creates the layout detached
 * and delegates to bind. bind checks the children one by one and throws a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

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

    @NonNull
    public static InputToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_input_toolbar, null, false);
        return bind(root);
    }

    @NonNull
    public static InputToolbarBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        // The labeled block has one normal exit, the return at its end; every break jumps past it
        // straight to building the error message.
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.input_field;
            // The field is found anywhere below the root, not just among direct children, so
            // wrapping it in a TextInputLayout does not change this lookup.
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Arguments go in constructor order; the root cast fails with ClassCastException if
            // the layout's top element is not a LinearLayout.
            return new InputToolbarBinding((LinearLayout) rootView, actionButton, inputField, toolbar, titleText);
        }
        // Example: if the toolbar and the title are both absent, id still holds the toolbar id at
        // the break, so the message names only the toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
