/*
 * Holds typed references to the seven views of activity_main_screen: a panel layout, a toolbar,
 * four text views and a button, all beneath a LinearLayout root. inflate builds the layout
 * detached and passes it to bind. bind fetches each view in field order, and on the first id that
 * finds nothing it throws a NullPointerException with that id's resource name. Only when all seven
 * are found does it cast the root and build the binding, so a returned instance has no null
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class MainScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot; distinct from panelLayout, which is a nested LinearLayout found by its
     * own id.
     */
    public final LinearLayout rootLayout;

    @NonNull public final LinearLayout panelLayout;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView infoView;
    @NonNull public final TextView statusView;
    @NonNull public final Button actionButton;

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

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the root comes back standalone for the caller to set as
        // content or add to a container.
        View root = inflater.inflate(R.layout.activity_main_screen, null, false);
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        // Each check breaks to the throw below with id left at the failing view. For example, if
        // title_view is absent, id equals R.id.title_view and the message names it even when later
        // views are also missing.
        missingId: {
            id = R.id.panel_layout;
            LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = R.id.info_view;
            TextView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }
            id = R.id.status_view;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new MainScreenBinding((LinearLayout) rootView, panelLayout, toolbar, titleView, subtitleView, infoView, statusView, actionButton);
        }
        // getResourceName turns the integer id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
