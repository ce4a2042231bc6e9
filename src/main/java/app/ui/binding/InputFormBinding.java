package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

/**
 * A form with two text inputs, an action button and a MaterialToolbar.
 */
public final class InputFormBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    @NonNull public final Button actionButton;
    /**
     * TextInputEditText.getText() can return null, so check it before reading the text.
     */
    @NonNull public final TextInputEditText firstInput;
    @NonNull public final TextInputEditText secondInput;
    @NonNull public final MaterialToolbar toolbar;

    /**
     * firstInput and secondInput share a type, so swapping them compiles; keep this order.
     */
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
}
