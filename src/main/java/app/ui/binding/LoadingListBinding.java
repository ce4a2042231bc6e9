package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * References to a list screen with a text input, a dropdown, a progress indicator and an
 * empty-state text. All fields are final and set once.
 */
public final class LoadingListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final TextInputLayout inputLayout;
    /**
     * Typed as CircularProgressIndicator, so the inflated view must be that class or a subclass.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final MaterialAutoCompleteTextView dropdownField;
    @NonNull
    public final TextView emptyText;

    /**
     * Stores each view as given, with no null or type checks beyond the declared parameter types.
     */
    public LoadingListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull TextInputEditText inputField,
            @NonNull TextInputLayout inputLayout,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull RecyclerView itemList,
            @NonNull MaterialAutoCompleteTextView dropdownField,
            @NonNull TextView emptyText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.progressIndicator = progressIndicator;
        this.itemList = itemList;
        this.dropdownField = dropdownField;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
