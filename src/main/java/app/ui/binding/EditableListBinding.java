package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * References to a list screen with an editable text field, an action button, a toolbar and an
 * empty-state text. The fields are final, so a new layout needs a new binding.
 */
public final class EditableListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final EditText editText;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView emptyText;

    public EditableListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull EditText editText,
            @NonNull RecyclerView itemList,
            @NonNull Toolbar toolbar,
            @NonNull TextView emptyText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.editText = editText;
        this.itemList = itemList;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    /**
     * Always returns the rootLayout instance given to the constructor.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
