/*
 * Gives a screen typed, final references to five views of one inflated layout so it does not have
 * to look them up again. inflate builds the view tree and passes its root to bind. bind finds each
 * child by id in a fixed order and either returns a finished binding or throws, naming the id it
 * could not find. The constructor only stores what it receives, so a binding built directly gets
 * none of bind's checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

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

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditableListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the new root detached, so the root's own
        // layout_ attributes are not applied until a caller adds it to a parent.
        return bind(inflater.inflate(R.layout.activity_uninstall, null, false));
    }

    @NonNull
    public static EditableListBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id = R.id.action_button;
        // Each lookup is nested inside the previous success, so the first null skips every later
        // find and drops through the closing braces to the throw.
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText != null) {
                id = R.id.item_list;
                RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                if (itemList != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.empty_text;
                        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                        if (emptyText != null) {
                            // The cast requires the layout's root element to be a LinearLayout;
                            // any other root fails here with ClassCastException, not with the
                            // message below.
                            return new EditableListBinding((LinearLayout) rootView, actionButton, editText, itemList,
                                    toolbar, emptyText);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its readable package:type/name form, so a missing
        // toolbar is reported by name rather than as a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
