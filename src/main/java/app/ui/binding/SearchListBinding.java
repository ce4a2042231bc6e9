package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

/**
 * References to a search screen: toolbar, text input and result list under one LinearLayout root.
 */
public final class SearchListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments are stored unchecked; the NonNull markers only guide static analysis.
     */
    public SearchListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextInputEditText inputField,
            @NonNull RecyclerView resultList,
            @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.resultList = resultList;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
