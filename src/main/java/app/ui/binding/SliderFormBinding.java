/*
 * Holds a slider form's views under a LinearLayout root: a Material Slider, a TextInputLayout, a
 * dropdown text field and a helper text. The constructor stores them as given with no lookups, and
 * getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class SliderFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Slider slider;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final MaterialAutoCompleteTextView dropdownField;
    @NonNull
    public final TextView helperText;

    /**
     * Nothing here links the slider's value to helperText; the binding only carries references.
     */
    public SliderFormBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Slider slider,
            @NonNull TextInputLayout inputLayout,
            @NonNull MaterialAutoCompleteTextView dropdownField,
            @NonNull TextView helperText) {
        this.rootLayout = rootLayout;
        this.slider = slider;
        this.inputLayout = inputLayout;
        this.dropdownField = dropdownField;
        this.helperText = helperText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
