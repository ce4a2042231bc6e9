/*
 * Bundles eighteen views of one screen behind typed final fields, from the CoordinatorLayout root
 * and bottom app bar down to the seek bar, the text lines and the waveform view. The class never
 * looks anything up: whoever builds it must find every view first and pass them in constructor
 * order. getRoot hands back the CoordinatorLayout as the tree to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.jalvovio.recorder.wave.PlayEditorWaveformView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class EditorPlaybackBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final BottomAppBar bottomAppBar;
    /**
     * The five MaterialButton fields are named by position only; since they share one type,
     * passing them to the constructor in another order still compiles and quietly moves each
     * button's role.
     */
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final MaterialButton fourthButton;
    @NonNull
    public final MaterialButton fifthButton;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Same hazard as the buttons: primaryFab and secondaryFab share a type, so only argument order
     * decides which is which.
     */
    @NonNull
    public final FloatingActionButton primaryFab;
    @NonNull
    public final FloatingActionButton secondaryFab;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    /**
     * durationText, positionText and statusText, like titleText, are plain TextViews; swapping two
     * of them in the constructor call shows a value in the wrong place without any error.
     */
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView positionText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final PlayEditorWaveformView waveformView;

    public EditorPlaybackBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull BottomAppBar bottomAppBar,
            @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton,
            @NonNull MaterialButton thirdButton,
            @NonNull MaterialButton fourthButton,
            @NonNull MaterialButton fifthButton,
            @NonNull MaterialCardView cardView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FloatingActionButton primaryFab,
            @NonNull FloatingActionButton secondaryFab,
            @NonNull SeekBar seekBar,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText,
            @NonNull TextView durationText,
            @NonNull TextView positionText,
            @NonNull TextView statusText,
            @NonNull PlayEditorWaveformView waveformView) {
        this.rootLayout = rootLayout;
        this.bottomAppBar = bottomAppBar;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.durationText = durationText;
        this.positionText = positionText;
        this.statusText = statusText;
        this.waveformView = waveformView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
