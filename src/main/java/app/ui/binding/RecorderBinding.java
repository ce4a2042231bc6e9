/*
 * Binds the views of fragment_recorder: two plain buttons, a material toggle button, a floating
 * action button and a waveform view under a ConstraintLayout root. inflate creates the layout with
 * no parent and calls bind. bind looks the views up one by one in that order and throws a
 * NullPointerException naming the resource of the first id it cannot find. A returned instance
 * therefore holds a non-null reference to each of the five views, and the waveform view is typed
 * as BaseWaveformView, so callers reach it without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.wave.BaseWaveformView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecorderBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final MaterialButton toggleButton;
    @NonNull public final FloatingActionButton fab;
    @NonNull public final BaseWaveformView waveformView;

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

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecorderBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any parent; the caller must place getRoot() in the view
        // hierarchy.
        View root = inflater.inflate(R.layout.fragment_recorder, null, false);
        return bind(root);
    }

    @NonNull
    public static RecorderBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        // A null lookup breaks out with id holding the failed view's id, so the message names the
        // first gap in the order first_button, second_button, toggle_button, fab, waveform_view.
        missingId: {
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
            id = R.id.toggle_button;
            MaterialButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.waveform_view;
            BaseWaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
            if (waveformView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new RecorderBinding((ConstraintLayout) rootView, firstButton, secondButton, toggleButton, fab, waveformView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
