/*
 * Holds the views of a screen under a ConstraintLayout root: an action button, a secondary
 * MaterialButton, a record fab, a toolbar, three text lines and a BaseWaveformView. The
 * constructor stores each argument as given without lookups or checks, and getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jalvovio.recorder.wave.BaseWaveformView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class WaveformRecorderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final FloatingActionButton recordFab;
    @NonNull
    public final Toolbar toolbar;
    /**
     * titleText, timeText and statusText share a type, so only their position in the constructor
     * call decides which is which.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView statusText;
    /**
     * Typed as BaseWaveformView rather than the PlayEditorWaveformView used by the other bindings
     * here, so only members of that type are reachable without a cast.
     */
    @NonNull
    public final BaseWaveformView waveformView;

    public WaveformRecorderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull MaterialButton secondaryButton,
            @NonNull FloatingActionButton recordFab,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText,
            @NonNull TextView timeText,
            @NonNull TextView statusText,
            @NonNull BaseWaveformView waveformView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.recordFab = recordFab;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.waveformView = waveformView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
