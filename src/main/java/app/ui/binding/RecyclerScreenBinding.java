/*
 * Binds activity_recycler_screen: a button, two relative layouts, a RecyclerView, a toolbar and
 * two text views under a LinearLayout root. inflate builds the layout without a parent and passes
 * it to bind. bind keeps the ids in an array in the same order as the constructor's parameters and
 * looks up each one. It throws a NullPointerException with the first missing id's resource name;
 * otherwise it casts the found views by index.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class RecyclerScreenBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    @NonNull public final Button actionButton;
    @NonNull public final RelativeLayout topLayout;
    @NonNull public final RelativeLayout bottomLayout;
    @NonNull public final RecyclerView listView;
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;

    public RecyclerScreenBinding(@NonNull LinearLayout rootLayout,
                                  @NonNull Button actionButton,
                                  @NonNull RelativeLayout topLayout,
                                  @NonNull RelativeLayout bottomLayout,
                                  @NonNull RecyclerView listView,
                                  @NonNull Toolbar toolbar,
                                  @NonNull TextView titleView,
                                  @NonNull TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.listView = listView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_recycler_screen, null, false));
    }

    /** Looks up each view by id; a missing one throws, naming its id. */
    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        // This order must match the casts below: index 0 is the button, 3 the list and 5 and 6 the
        // text views. Reordering one without the other causes ClassCastException or, for the two
        // RelativeLayouts, silently swapped fields.
        int[] ids = {R.id.action_button, R.id.top_layout, R.id.bottom_layout, R.id.list_view,
                R.id.toolbar, R.id.title_view, R.id.subtitle_view};
        View[] views = new View[ids.length];
        // Stops at the first null. For example, if list_view and toolbar are both absent, the loop
        // throws at i = 3 and names list_view.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast to LinearLayout; a different root type throws ClassCastException.
        return new RecyclerScreenBinding((LinearLayout) rootView, (Button) views[0],
                (RelativeLayout) views[1], (RelativeLayout) views[2], (RecyclerView) views[3],
                (Toolbar) views[4], (TextView) views[5], (TextView) views[6]);
    }
}
