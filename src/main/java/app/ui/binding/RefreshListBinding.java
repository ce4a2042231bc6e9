package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Two refresh layouts and a list; the first refresh layout is the root.
 */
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

    /**
     * Returns refreshLayout, not secondRefreshLayout; code that needs the second one must use its
     * field.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return refreshLayout;
    }
}
