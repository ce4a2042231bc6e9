/*
 * Gives typed access to the views of activity_input_form: a button, two text inputs and a material
 * toolbar under a LinearLayout root. inflate creates the layout detached from any parent and
 * passes it to bind. bind finds the views in the order button, first input, second input, toolbar.
 * The first lookup that returns null ends the search, and a NullPointerException reports that
 * view's resource name, so a layout missing several views reports only the first of them in that
 * order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class InputFormBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    @NonNull public final Button actionButton;
    @NonNull public final TextInputEditText firstInput;
    @NonNull public final TextInputEditText secondInput;
    @NonNull public final MaterialToolbar toolbar;

    public InputFormBinding(@NonNull LinearLayout rootLayout,
                             @NonNull Button actionButton,
                             @NonNull TextInputEditText firstInput,
                             @NonNull TextInputEditText secondInput,
                             @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root comes back unattached, and the caller must add getRoot() to
        // a window or container.
        View root = inflater.inflate(R.layout.activity_input_form, null, false);
        return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        // Lookups run in field order; a null breaks out of the block with id still naming the
        // missing view.
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.first_input;
            TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }
            id = R.id.second_input;
            TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast here; any other root type throws ClassCastException.
            return new InputFormBinding((LinearLayout) rootView, actionButton, firstInput, secondInput, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
