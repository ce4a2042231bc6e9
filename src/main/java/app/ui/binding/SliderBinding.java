/*
 * Holds final references to a LinearLayout root and a Slider, passed in by the caller since there
 * is no inflate or bind; getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBinding;

public final class SliderBinding implements ViewBinding {
    /**
     * Returned by getRoot as the top of the bound tree.
     */
    public final LinearLayout rootLayout;

    @NonNull public final Slider slider;

    public SliderBinding(@NonNull LinearLayout rootLayout,
                                 @NonNull Button buttonStart,
                                 @NonNull Button buttonPause,
                                 @NonNull Button buttonStop,
                                 @NonNull Slider slider) {
        this.rootLayout = rootLayout;
        this.slider = slider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
