/*
 * Binds eighteen child views of one screen under a ConstraintLayout root: ten buttons, a card, a
 * record fab, a seek bar, four text lines and the waveform view. inflate creates the tree detached
 * and delegates to bind, which looks up the children in a fixed order, stops at the first absent
 * one and throws with its name. The constructor stores what bind finds and also copies statusText
 * into dirNameText, so one view serves both names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.wave.PlayEditorWaveformView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecorderScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Button and MaterialButton are mixed: the first, second and fourth are plain Buttons and the
     * rest are MaterialButtons, and each declared type is what bind casts the found view to.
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
    /** The folder name line: the status text view itself (the layout has no separate view). */
    @NonNull
    public final TextView dirNameText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final PlayEditorWaveformView waveformView;

    /**
     * Takes nineteen arguments but fills twenty fields, because dirNameText has no parameter of
     * its own.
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
        // Both fields point at one object, so text set through dirNameText replaces what
        // statusText showed, and the other way round.
        this.dirNameText = statusText;
        this.titleText = titleText;
        this.waveformView = waveformView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecorderScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated detached; its own layout_ attributes are ignored until a caller
        // adds it to a parent.
        View root = inflater.inflate(R.layout.fragment_recorder_screen, null, false);
        return bind(root);
    }

    @NonNull
    public static RecorderScreenBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            // Lookups start with the buttons; when several views are absent, the earliest one in
            // this sequence is the one reported.
            id = R.id.first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.third_button;
            // findChildViewById is generic, so the assignment casts to MaterialButton; a plain
            // Button under third_button throws ClassCastException here rather than being treated
            // as missing.
            MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }
            id = R.id.fourth_button;
            Button fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }
            id = R.id.fifth_button;
            MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
            if (fifthButton == null) {
                break missingId;
            }
            id = R.id.sixth_button;
            MaterialButton sixthButton = ViewBindings.findChildViewById(rootView, id);
            if (sixthButton == null) {
                break missingId;
            }
            id = R.id.seventh_button;
            MaterialButton seventhButton = ViewBindings.findChildViewById(rootView, id);
            if (seventhButton == null) {
                break missingId;
            }
            id = R.id.eighth_button;
            MaterialButton eighthButton = ViewBindings.findChildViewById(rootView, id);
            if (eighthButton == null) {
                break missingId;
            }
            id = R.id.ninth_button;
            MaterialButton ninthButton = ViewBindings.findChildViewById(rootView, id);
            if (ninthButton == null) {
                break missingId;
            }
            id = R.id.tenth_button;
            MaterialButton tenthButton = ViewBindings.findChildViewById(rootView, id);
            if (tenthButton == null) {
                break missingId;
            }
            id = R.id.card_view;
            // The card and the record fab are checked after all ten buttons, so a missing card is
            // only reported once every button resolves.
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.record_fab;
            FloatingActionButton recordFab = ViewBindings.findChildViewById(rootView, id);
            if (recordFab == null) {
                break missingId;
            }
            id = R.id.seek_bar;
            // Example: a layout lacking seek_bar and title_text passes the first twelve checks,
            // breaks here with id set to seek_bar, and the message names seek_bar only.
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            id = R.id.position_text;
            TextView positionText = ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }
            id = R.id.status_text;
            // Found once here; the constructor stores it under two fields.
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.waveform_view;
            // The custom waveform view is checked last, so it is reported only when every standard
            // widget is present.
            PlayEditorWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
            if (waveformView == null) {
                break missingId;
            }

            // Nineteen positional arguments, with six MaterialButtons in a row from fifth to
            // tenth; swapping two of them still compiles and silently exchanges their roles. The
            // root cast needs a ConstraintLayout.
            return new RecorderScreenBinding((ConstraintLayout) rootView, firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton, seventhButton, eighthButton, ninthButton, tenthButton, cardView, recordFab, seekBar, durationText, positionText, statusText, titleText, waveformView);
        }
        // Only the break paths reach this; getResourceName gives the full resource name for the id
        // left by the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
