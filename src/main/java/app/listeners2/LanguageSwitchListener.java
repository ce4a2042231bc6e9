/*
 * Shows or hides the binding's input layout as a switch toggles, and drops any language already
 * picked from its dropdown.
 */
package app.listeners2;

import android.widget.CompoundButton;

import app.ui.binding.SwitchFormBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

public final class LanguageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchFormBinding binding;
    public final IntRef language;

    public LanguageSwitchListener(SwitchFormBinding binding, IntRef language) {
        this.binding = binding;
        this.language = language;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SwitchFormBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(binding, "$binding");
        IntRef language = this.language;
        Intrinsics.checkNotNullParameter(language, "$selectedSummaryLanguage");
        // 0 is View.VISIBLE and 8 is View.GONE, so switching off also removes the layout's space.
        int visibility = isChecked ? 0 : 8;
        binding.inputLayout.setVisibility(visibility);
        // Runs when the switch turns on and when it turns off, so the text is cleared and the
        // shared index goes to -1, and no earlier pick survives a toggle.
        binding.dropdownField.setText(null);
        language.element = -1;
    }
}
