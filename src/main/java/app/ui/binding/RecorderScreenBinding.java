package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jalvovio.recorder.wave.PlayEditorWaveformView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

/**
 * References to a recorder screen with ten buttons, a card, a record button, a seek bar, four text
 * views and a waveform view under a ConstraintLayout root.
 */
public final class RecorderScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * firstButton, secondButton and fourthButton are plain Button; the rest are MaterialButton, so
     * MaterialButton-only calls work only on those without a cast.
     */
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final MaterialButton fifthButton;
    @NonNull
    public final MaterialButton sixthButton;
    @NonNull
    public final MaterialButton seventhButton;
    @NonNull
    public final MaterialButton eighthButton;
    @NonNull
    public final MaterialButton ninthButton;
    @NonNull
    public final MaterialButton tenthButton;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final FloatingActionButton recordFab;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView positionText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final PlayEditorWaveformView waveformView;

    /**
     * Several parameters share a type, such as the MaterialButtons and the TextViews, so a swapped
     * argument compiles and binds the wrong view; the order must follow the field list.
     */
    public RecorderScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull MaterialButton thirdButton,
            @NonNull Button fourthButton,
            @NonNull MaterialButton fifthButton,
            @NonNull MaterialButton sixthButton,
            @NonNull MaterialButton seventhButton,
            @NonNull MaterialButton eighthButton,
            @NonNull MaterialButton ninthButton,
            @NonNull MaterialButton tenthButton,
            @NonNull MaterialCardView cardView,
            @NonNull FloatingActionButton recordFab,
            @NonNull SeekBar seekBar,
            @NonNull TextView durationText,
            @NonNull TextView positionText,
            @NonNull TextView statusText,
            @NonNull TextView titleText,
            @NonNull PlayEditorWaveformView waveformView) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
        this.tenthButton = tenthButton;
        this.cardView = cardView;
        this.recordFab = recordFab;
        this.seekBar = seekBar;
        this.durationText = durationText;
        this.positionText = positionText;
        this.statusText = statusText;
        this.titleText = titleText;
        this.waveformView = waveformView;
    }

    /**
     * Returns rootLayout as given.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
