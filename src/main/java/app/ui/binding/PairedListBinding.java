/*
 * Pairs two RecyclerViews in one binding; the constructor stores both as given, and getRoot
 * returns rootList, so secondList is reachable only through its field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class PairedListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootList;
    @NonNull
    public final RecyclerView secondList;

    public PairedListBinding(@NonNull RecyclerView rootList, @NonNull RecyclerView secondList) {
        this.rootList = rootList;
        this.secondList = secondList;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootList;
    }
}
