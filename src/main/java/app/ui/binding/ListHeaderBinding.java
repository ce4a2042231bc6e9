/*
 * Gives a list screen typed access to its RecyclerView, toolbar and header text under a
 * LinearLayout root. inflate makes the tree detached, and bind checks the three children in order,
 * returning the binding or throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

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

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_list_header, null, false);
        return bind(root);
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            // The list is checked first, so when several views are absent the error names the list
            // before the toolbar or header.
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // Casting the root last means a wrong root type is only detected after all three
            // children are found.
            return new ListHeaderBinding((LinearLayout) rootView, itemList, toolbar, headerText);
        }
        // For a layout lacking only header_text, id ends as the header id, and the message reads
        // "Missing required view with ID: " followed by that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
