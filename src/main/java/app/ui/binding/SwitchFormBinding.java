/*
 * Binds a form under a LinearLayout root: a TextInputLayout, two switch rows held in
 * LinearLayouts, two MaterialSwitches and two dropdown fields. inflate creates the tree detached
 * and hands it to bind, which finds seven children in order and throws naming the first absent id.
 * The constructor then exposes several of these views under a second set of names, so one view can
 * be reached through two fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class SwitchFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextInputLayout inputLayout;
    /**
     * firstSwitch is the same object as twoWaySwitchButton; secondSwitch has no second name.
     */
    @NonNull
    public final MaterialSwitch firstSwitch;
    @NonNull
    public final MaterialSwitch secondSwitch;
    /**
     * dropdownField and targetLanguage hold the same view, the one found under dropdown_field.
     */
    @NonNull
    public final MaterialAutoCompleteTextView dropdownField;
    // Names the language form uses (ShowFormDialogAction): the source and target language fields,
    // the two switch rows, and the switch that turns translation (the target field) on and off.
    @NonNull
    public final MaterialAutoCompleteTextView sourceLanguage;
    @NonNull
    public final MaterialAutoCompleteTextView targetLanguage;
    @NonNull
    public final LinearLayout sourceLanguageSwitchView;
    @NonNull
    public final LinearLayout targetLanguageSwitchView;
    @NonNull
    public final MaterialSwitch twoWaySwitchButton;

    /**
     * Parameter order differs from field order: the two LinearLayouts come before the switches,
     * and the first dropdown field comes before dropdownField. A direct caller must follow this
     * signature, not the field list.
     */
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
        // firstDropdownField is kept only as sourceLanguage; the class has no firstDropdownField
        // field.
        this.dropdownField = dropdownField;
        this.sourceLanguage = firstDropdownField;
        this.targetLanguage = dropdownField;
        // The parameters named firstDropdown and secondDropdown are LinearLayouts, stored as the
        // two switch-row views rather than as dropdown fields.
        this.sourceLanguageSwitchView = firstDropdown;
        this.targetLanguageSwitchView = secondDropdown;
        this.twoWaySwitchButton = firstSwitch;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SwitchFormBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_switch_form, null, false);
        return bind(root);
    }

    @NonNull
    public static SwitchFormBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            // The lookup order (input_layout, the two rows, the two switches, then the two fields)
            // decides which id the error names when several are absent.
            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.first_dropdown;
            LinearLayout firstDropdown = ViewBindings.findChildViewById(rootView, id);
            if (firstDropdown == null) {
                break missingId;
            }
            id = R.id.second_dropdown;
            LinearLayout secondDropdown = ViewBindings.findChildViewById(rootView, id);
            if (secondDropdown == null) {
                break missingId;
            }
            id = R.id.first_switch;
            MaterialSwitch firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }
            id = R.id.second_switch;
            MaterialSwitch secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }
            id = R.id.first_dropdown_field;
            // Both dropdown lookups are MaterialAutoCompleteTextView, so their ids alone decide
            // which becomes sourceLanguage and which becomes targetLanguage.
            MaterialAutoCompleteTextView firstDropdownField = ViewBindings.findChildViewById(rootView, id);
            if (firstDropdownField == null) {
                break missingId;
            }
            id = R.id.dropdown_field;
            MaterialAutoCompleteTextView dropdownField = ViewBindings.findChildViewById(rootView, id);
            if (dropdownField == null) {
                break missingId;
            }

            // Arguments follow the constructor signature; swapping firstDropdownField and
            // dropdownField would compile and exchange the source and target language fields.
            return new SwitchFormBinding((LinearLayout) rootView, inputLayout, firstDropdown, secondDropdown, firstSwitch, secondSwitch, firstDropdownField, dropdownField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
