/*
 * Binds a LinearLayout root that contains a SwipeRefreshLayout and a RecyclerView. inflate creates
 * the tree detached and calls bind, which finds the refresh layout and then the list, throwing
 * with the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class RefreshableListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Unlike the root, this is a child found by id, so getRoot returns the LinearLayout around it,
     * not the refresh layout.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView itemList;

    public RefreshableListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView itemList) {
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_refreshable_list, null, false);
        return bind(root);
    }

    @NonNull
    public static RefreshableListBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.item_list;
            // The list is searched from the root, not from refreshLayout, so it resolves wherever
            // it sits in the tree, inside the refresh layout or beside it.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // The root cast needs a LinearLayout at the top of the layout; any other root type
            // throws ClassCastException.
            return new RefreshableListBinding((LinearLayout) rootView, refreshLayout, itemList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
