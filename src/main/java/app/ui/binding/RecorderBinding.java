package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jalvovio.recorder.wave.BaseWaveformView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a waveform view and its control buttons under a ConstraintLayout root.
 */
public final class RecorderBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final MaterialButton toggleButton;
    @NonNull public final FloatingActionButton fab;
    @NonNull public final BaseWaveformView waveformView;

    /**
     * toggleButton is a MaterialButton, which is also a Button, so it would be accepted in the
     * firstButton or secondButton slot too; the argument order decides which field each view lands
     * in.
     */
    public RecorderBinding(@NonNull ConstraintLayout rootLayout,
                            @NonNull Button firstButton,
                            @NonNull Button secondButton,
                            @NonNull MaterialButton toggleButton,
                            @NonNull FloatingActionButton fab,
                            @NonNull BaseWaveformView waveformView) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.toggleButton = toggleButton;
        this.fab = fab;
        this.waveformView = waveformView;
    }

    /**
     * Returns the ConstraintLayout root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
