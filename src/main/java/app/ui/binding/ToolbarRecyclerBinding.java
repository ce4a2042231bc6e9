package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * References to a toolbar and a list under a LinearLayout root, fixed at construction.
 */
public final class ToolbarRecyclerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final Toolbar toolbar;

    public ToolbarRecyclerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull RecyclerView itemList,
            @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.itemList = itemList;
        this.toolbar = toolbar;
    }

    /**
     * Returns rootLayout as given, typed as View.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
