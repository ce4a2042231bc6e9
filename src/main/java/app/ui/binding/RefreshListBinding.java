/*
 * Binds a layout whose root is itself a SwipeRefreshLayout holding a RecyclerView. bind looks up
 * only the list; the root is cast rather than found, and the same object is stored in both
 * refreshLayout and secondRefreshLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final SwipeRefreshLayout secondRefreshLayout;

    public RefreshListBinding(
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView itemList,
            @NonNull SwipeRefreshLayout secondRefreshLayout) {
        this.refreshLayout = refreshLayout;
        this.itemList = itemList;
        this.secondRefreshLayout = secondRefreshLayout;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return refreshLayout;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_refresh_list, null, false);
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            // The list is the one lookup, so a missing item_list is the sole case that reaches the
            // NullPointerException below.
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }
            // findChildViewById searches below the root and skips the root itself, so the refresh
            // layout comes from a cast; a root of another type throws ClassCastException.
            SwipeRefreshLayout secondRefreshLayout = (SwipeRefreshLayout) rootView;

            // Passing rootView twice makes refreshLayout and secondRefreshLayout the same view, so
            // refresh state set through either is seen through both.
            return new RefreshListBinding((SwipeRefreshLayout) rootView, itemList, secondRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
