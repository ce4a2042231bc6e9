package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * A single TextView inside a FrameLayout; getRoot returns the FrameLayout, not the text view.
 */
public final class FrameTextBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    @NonNull public final TextView textView;

    public FrameTextBinding(@NonNull FrameLayout rootLayout,
                                     @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
