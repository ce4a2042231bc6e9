/*
 * Binds a layout whose root is a single RecyclerView; bind casts that root and stores it in both
 * leftList and rightList.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class SplitListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView leftList;
    @NonNull
    public final RecyclerView rightList;

    public SplitListBinding(@NonNull RecyclerView leftList, @NonNull RecyclerView rightList) {
        this.leftList = leftList;
        this.rightList = rightList;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return leftList;
    }

    @NonNull
    public static SplitListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_split_list, null, false);
        return bind(root);
    }

    @NonNull
    public static SplitListBinding bind(@NonNull View rootView) {
        // Casting null does not throw in Java, so without this check a null root would yield a
        // binding whose two fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView rightList = (RecyclerView) rootView;
        // Both arguments are the same root, so leftList and rightList name one view, and getRoot
        // returns that view.
        return new SplitListBinding((RecyclerView) rootView, rightList);
    }
}
