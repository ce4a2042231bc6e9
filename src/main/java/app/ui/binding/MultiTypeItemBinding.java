/*
 * Serves two different layouts through one class, told apart by variant. inflate builds a list
 * sheet and fills the fields with an action button, a RecyclerView and an empty-state text under a
 * LinearLayout (variant 2). bind takes an existing control bar with a ConstraintLayout root and
 * fills them with a play fab, a cancel button and a confirm button (variant 0). Fields are typed
 * as plain View and TextView so both shapes fit, and getRoot casts the container back according to
 * variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.jalvovio.recorder.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MultiTypeItemBinding implements ViewBinding {
    /** 布局类型：0 表示根为 ConstraintLayout，其余表示根为 LinearLayout。 */
    public final int variant;

    /**
     * Holds the root of whichever layout was bound; getRoot is the one place in this class that
     * casts it back to a concrete type.
     */
    @NonNull
    public final ViewGroup container;

    @NonNull
    public final View contentView;

    @NonNull
    public final View footerView;

    @NonNull
    public final TextView labelText;

    // Names the screens use for the control bar (variant 0): the fab in contentView plays and
    // pauses (also read as toolbar), footerView cancels, labelText confirms.
    @NonNull public final View toolbar, playButton, cancelButton, confirmButton;

    /**
     * variant is stored as given, so a caller passing 0 must also pass a ConstraintLayout
     * container, or getRoot throws ClassCastException.
     */
    public MultiTypeItemBinding(
            @NonNull ViewGroup container,
            @NonNull View contentView,
            @NonNull View footerView,
            @NonNull TextView labelText,
            int variant) {
        this.variant = variant;
        this.container = container;
        this.contentView = contentView;
        this.footerView = footerView;
        this.labelText = labelText;
        // The alias fields share objects with the main ones; in variant 2, playButton and toolbar
        // are the RecyclerView and confirmButton is the action button.
        this.toolbar = this.playButton = contentView;
        this.cancelButton = footerView;
        this.confirmButton = labelText;
    }

    @NonNull
    public static MultiTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Does not go through bind: it reads the list-sheet ids and ends in the four-argument
        // constructor, so bind cannot rebind a view made here.
        View view = inflater.inflate(R.layout.layout_list_sheet, null, false);
        int id = R.id.action_button;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, R.id.action_button);
        if (actionButton != null) {
            id = R.id.sheet_item_list;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.sheet_item_list);
            if (itemList != null) {
                id = R.id.empty_text;
                TextView footerText = (TextView) ViewBindings.findChildViewById(view, R.id.empty_text);
                if (footerText != null) {
                    // The action button becomes labelText and the list becomes contentView,
                    // following the four-argument constructor's parameter order rather than the
                    // field names.
                    return new MultiTypeItemBinding((LinearLayout) view, actionButton, itemList, footerText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static MultiTypeItemBinding bind(@NonNull View view) {
        int id = R.id.play_button;
        FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.play_button);
        if (fab != null) {
            id = R.id.cancel_button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.cancel_button);
            if (materialButton != null) {
                id = R.id.confirm_button;
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.confirm_button);
                if (button != null) {
                    // Variant 0 marks the ConstraintLayout root; the fab becomes contentView, the
                    // MaterialButton footerView and the Button labelText.
                    return new MultiTypeItemBinding((ConstraintLayout) view, fab, materialButton, button, 0);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Example: a binding from bind has variant 0 and returns the container as a
        // ConstraintLayout; one from inflate has variant 2, falls to default and returns it as a
        // LinearLayout.
        switch (variant) {
            case 0:
                return (ConstraintLayout) container;
            case 1:
                return (LinearLayout) container;
            default:
                return (LinearLayout) container;
        }
    }

    public MultiTypeItemBinding(
            @NonNull LinearLayout container,
            @NonNull Button labelText,
            @NonNull RecyclerView contentView,
            @NonNull TextView footerView) {
        this.variant = 2;
        this.container = container;
        this.labelText = labelText;
        this.contentView = contentView;
        this.footerView = footerView;
        this.toolbar = this.playButton = contentView;
        this.cancelButton = footerView;
        this.confirmButton = labelText;
    }
}
