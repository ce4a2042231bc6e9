/*
 * Binds a FrameLayout root to its single TextView with id text_view. bind looks that view up under
 * the given root and throws a NullPointerException naming the id's resource name when it is
 * absent. Otherwise it casts the root and keeps both views. There is no inflate, so the caller
 * supplies an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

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

    @NonNull
    public static FrameTextBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new FrameTextBinding((FrameLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
