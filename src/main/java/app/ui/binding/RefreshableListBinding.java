package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A list inside a swipe refresh layout, under a LinearLayout root.
 */
public final class RefreshableListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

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

    /**
     * Returns rootLayout, not refreshLayout, so the refresh layout is reached only through its
     * field.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
