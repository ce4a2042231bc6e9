package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * References to a list with a header text and a toolbar under a LinearLayout root.
 */
public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView headerText;

    public ListHeaderBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull RecyclerView itemList,
            @NonNull Toolbar toolbar,
            @NonNull TextView headerText) {
        this.rootLayout = rootLayout;
        this.itemList = itemList;
        this.toolbar = toolbar;
        this.headerText = headerText;
    }

    /**
     * Returns rootLayout itself, typed as View.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
