package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

/**
 * A toolbar and four text views under one LinearLayout root.
 */
public final class ToolbarTextBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView infoView;
    @NonNull public final TextView statusView;

    /**
     * All four TextView arguments share a type, so the compiler cannot catch a swap; keep call
     * sites in this order.
     */
    public ToolbarTextBinding(@NonNull LinearLayout rootLayout,
                               @NonNull Toolbar toolbar,
                               @NonNull TextView titleView,
                               @NonNull TextView subtitleView,
                               @NonNull TextView infoView,
                               @NonNull TextView statusView) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
