/*
 * Binds activity_toolbar_text: a toolbar and four text views (title, subtitle, info, status) under
 * a LinearLayout root. These are the same views as the main screen binding, without its panel and
 * button. inflate creates the layout detached and passes it to bind. bind looks up the five views
 * in field order and throws a NullPointerException naming the first missing id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class ToolbarTextBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the root passed to bind, cast to LinearLayout.
     */
    public final LinearLayout rootLayout;

    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView infoView;
    @NonNull public final TextView statusView;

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

    @NonNull
    public static ToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller places getRoot() in the hierarchy.
        View root = inflater.inflate(R.layout.activity_toolbar_text, null, false);
        return bind(root);
    }

    @NonNull
    public static ToolbarTextBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        // Each null breaks out with id still set to that view's id, so if info_view and
        // status_view are both missing the message names info_view.
        missingId: {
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

            // Reached only when all five views are found; a root that is not a LinearLayout throws
            // ClassCastException.
            return new ToolbarTextBinding((LinearLayout) rootView, toolbar, titleView, subtitleView, infoView, statusView);
        }
        // getResourceName gives the package:type/name form of the id for the message, and throws
        // itself if the resources don't know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
