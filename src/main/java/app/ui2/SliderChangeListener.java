package app.ui2;

import app.billing.AppSettings;

import kotlin.reflect.KProperty;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.Slider.OnChangeListener;

public final class SliderChangeListener implements OnChangeListener {

    public SliderChangeListener() {
    }

    @Override // slider.ValueChangeListener
    public final void onValueChange(Slider obj, float f, boolean z) {
        // only values set by the user are stored
        if (z) {
            // Left out: the delegate's property handle; the Kotlin setter of vcPitch (delegated property 11) passes it itself.
            /*
            KProperty<Object> property = AppSettings.$$delegatedProperties[11];
            */
            // The cast truncates toward zero, so 3.9 is stored as 3 and -2.7 as -2.
            Integer value = (int) f;
            AppSettings.INSTANCE.setVcPitch(value);
        }
    }
}
