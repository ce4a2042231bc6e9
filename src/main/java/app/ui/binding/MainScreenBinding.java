package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated screen, so callers reach them by field instead of repeated
 * lookups.
 */
public final class MainScreenBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    @NonNull public final LinearLayout panelLayout;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView infoView;
    @NonNull public final TextView statusView;
    @NonNull public final Button actionButton;

    /**
     * Root and panel are both LinearLayout and four arguments are TextView, so a swapped argument
     * still compiles; keep call sites in this order.
     */
    public MainScreenBinding(@NonNull LinearLayout rootLayout,
                              @NonNull LinearLayout panelLayout,
                              @NonNull Toolbar toolbar,
                              @NonNull TextView titleView,
                              @NonNull TextView subtitleView,
                              @NonNull TextView infoView,
                              @NonNull TextView statusView,
                              @NonNull Button actionButton) {
        this.rootLayout = rootLayout;
        this.panelLayout = panelLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
        this.statusView = statusView;
        this.actionButton = actionButton;
    }

    /**
     * Always returns the rootLayout given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
