package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * References to a form with two switches and a dropdown in an input layout, all under a
 * LinearLayout root.
 */
public final class SwitchFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextInputLayout inputLayout;
    /**
     * The two switches share a type, so argument order alone decides which one becomes
     * firstSwitch.
     */
    @NonNull
    public final MaterialSwitch firstSwitch;
    @NonNull
    public final MaterialSwitch secondSwitch;
    @NonNull
    public final MaterialAutoCompleteTextView dropdownField;

    public SwitchFormBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextInputLayout inputLayout,
            @NonNull LinearLayout firstDropdown,
            @NonNull LinearLayout secondDropdown,
            @NonNull MaterialSwitch firstSwitch,
            @NonNull MaterialSwitch secondSwitch,
            @NonNull MaterialAutoCompleteTextView firstDropdownField,
            @NonNull MaterialAutoCompleteTextView dropdownField) {
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.dropdownField = dropdownField;
    }

    /**
     * Returns rootLayout, typed as View.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
