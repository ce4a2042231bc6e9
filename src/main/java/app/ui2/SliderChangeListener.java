package app.ui2;

import app.billing.AppSettings;

import kotlin.reflect.KProperty;

import com.google.android.material.slider.Slider.OnChangeListener;

public final class SliderChangeListener implements OnChangeListener {

    public SliderChangeListener() {
    }

    @Override // slider.ValueChangeListener
    public final void onValueChange(Object obj, float f, boolean z) {
        // only values set by the user are stored
        if (z) {
            KProperty<Object> property = AppSettings.$$delegatedProperties[11];
            // The cast truncates toward zero, so 3.9 is stored as 3 and -2.7 as -2.
            Integer value = (int) f;
            AppSettings.sliderLevel.setValue(property, value);
        }
    }
}
