package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Two lists with no container; leftList itself is the root.
 */
public final class SplitListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView leftList;
    @NonNull
    public final RecyclerView rightList;

    public SplitListBinding(@NonNull RecyclerView leftList, @NonNull RecyclerView rightList) {
        this.leftList = leftList;
        this.rightList = rightList;
    }

    /**
     * Returns leftList; rightList is reached only through its field.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return leftList;
    }
}
